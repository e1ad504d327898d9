/*
 * Exposes the app's custom permission name as a string constant.
 */
package ru.minelin.lovetest;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "ru.minelin.lovetest.permission.C2D_MESSAGE";
    }
}
