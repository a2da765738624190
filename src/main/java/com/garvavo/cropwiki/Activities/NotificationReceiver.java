/*
 * Reacts to a broadcast by showing its description extra in the home activity's message dialog.
 */
package com.garvavo.cropwiki.Activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.garvavo.cropwiki.Utils.DebugLog;

class NotificationReceiver extends BroadcastReceiver
{
    final HomeActivity activity;

    NotificationReceiver(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        Log.d("notificationss", "notificationss");
        DebugLog.info("App is live", "NOOOOO ");
        // The text is kept in the static pendingMessage before it is shown, so it stays readable
        // through HomeActivity after this call. A missing extra gives null.
        HomeActivity.pendingMessage = intent.getStringExtra("description");
        this.activity.showMessageDialog(HomeActivity.pendingMessage);
    }
}
