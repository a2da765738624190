/*
 * Handles the reply to a notification-registration request from HomeActivity. Only an HTTP 200
 * reply is acted on. Success "1" is logged. Success "10" opens the app's store listing, using a
 * market: URI first and the Play Store web page if no activity handles that. Other codes and
 * values are at most logged, and exceptions are printed without telling the user.
 */
package com.garvavo.cropwiki.Activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import org.json.JSONObject;

class NotificationRegisterHandler implements com.koushikdutta.async.future.FutureCallback<com.koushikdutta.ion.Response<String>> {
    final HomeActivity activity;

    NotificationRegisterHandler(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onCompleted(Exception exc, com.koushikdutta.ion.Response<String> k) {
        if (exc != null) {
            exc.printStackTrace();
        }
        try {
            // Logs "null" instead of reading the code when no response arrived, as happens after a
            // connection failure.
            Log.d("RegisterNotification", "Fetching Register Notification  code :: " + (k == null ? "null" : Integer.valueOf(k.getHeaders().code())));
            if (k != null && k.getHeaders().code() == 200) {
                JSONObject jSONObject = new JSONObject(k.getResult());
                Log.d("++++GCM Response++++", jSONObject.toString());
                if (jSONObject.optString("success").equals("1")) {
                    Log.d("++++++DEVICE TOKEN++++", jSONObject.optString("success"));
                    return;
                } else if (jSONObject.optString("success").equals("10")) {
                    jSONObject.optString("link");
                    // The store target comes from the running app's own package name, not from the
                    // reply.
                    String packageName = activity.getPackageName();
                    try {
                        activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName)));
                    } catch (ActivityNotFoundException unused) {
                        // ActivityNotFoundException means nothing on the device handles market:
                        // URIs, so the https URL opens instead. An exception thrown here is caught
                        // by the outer handler.
                        activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                    }
                } else if (jSONObject.optString("success").equals("0")) {
                }
            } else if (k == null || k.getHeaders().code() != 204) {
                if (k != null && k.getHeaders().code() == 422) {
                    new JSONObject(k.getResult());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
