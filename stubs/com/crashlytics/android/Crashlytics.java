package com.crashlytics.android;

import android.content.Context;
import android.util.Log;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

/**
 * Stand-in for Crashlytics: keeps the user identifier and logs each uncaught crash with it before
 * the previous handler runs. Nothing is sent anywhere.
 */
public class Crashlytics extends Kit {
    private static final String TAG = "Crashlytics";

    private String userIdentifier;

    @Override
    protected void onStart(Context context) {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable error) {
                Log.e(TAG, "Crash in thread " + thread.getName() + " for user " + userIdentifier, error);
                if (previous != null) {
                    previous.uncaughtException(thread, error);
                }
            }
        });
    }

    public static void setUserIdentifier(String identifier) {
        Crashlytics crashlytics = Fabric.getKit(Crashlytics.class);
        // With no started kit, this stub only logs an error and returns, whereas Crashlytics
        // throws an IllegalStateException.
        if (crashlytics == null) {
            Log.e(TAG, "Crashlytics is not started; call Fabric.with() first");
            return;
        }
        crashlytics.userIdentifier = identifier;
        Log.d(TAG, "User identifier: " + identifier);
    }
}
