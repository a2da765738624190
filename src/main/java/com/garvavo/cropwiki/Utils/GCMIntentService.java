/*
 * Runs on IntentService's worker thread. Each start reads the current Firebase instance-id token
 * and broadcasts it. When no token has been issued yet, getToken returns null and receivers get a
 * null extra.
 */
package com.garvavo.cropwiki.Utils;

import android.app.IntentService;
import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;

/**
 * Fetches the device's push token and announces it with a "RegistrationSuccess" broadcast that
 * carries the token as the "token" extra.
 */
public class GCMIntentService extends IntentService {

    public GCMIntentService() {
        super("GCMIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String token = FirebaseInstanceId.getInstance().getToken();
        // The broadcast is implicit, so any receiver registered for this action gets the token.
        Intent registrationComplete = new Intent("RegistrationSuccess");
        registrationComplete.putExtra("token", token);
        sendBroadcast(registrationComplete);
    }
}
