package ru.minelin.lovetest;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** The app's Starter service as B4A makes it; the app's classes only name its type. */
public class starter extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        // Gives no binding, so the service can only be started, never bound.
        return null;
    }
}
