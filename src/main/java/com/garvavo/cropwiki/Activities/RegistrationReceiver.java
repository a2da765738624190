/*
 * Broadcast receiver for HomeActivity that acts only on the "RegistrationSuccess" action. It
 * passes the "token" extra to registerNotificationToken and then sends device info; other actions
 * are ignored.
 */
package com.garvavo.cropwiki.Activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RegistrationReceiver extends BroadcastReceiver {
    private final HomeActivity activity;

    RegistrationReceiver(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String authKey = intent.getAction();
        if (authKey.equals("RegistrationSuccess")) {
            String regId = intent.getStringExtra("token");
            // The token is registered before device info is sent.
            activity.registerNotificationToken(regId);
            activity.sendDeviceInfo();
        }
    }
}
