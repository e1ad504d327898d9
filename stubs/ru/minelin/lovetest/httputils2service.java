// Stand-in for B4A's HttpUtils2 service: the app's classes only name its type.
package ru.minelin.lovetest;

public class httputils2service {
}
