/*
 * Runs the launch screen. It starts crash reporting tagged with the environment and stored user
 * id, and when a Firebase app is initialised it turns on offline persistence and anonymous
 * sign-in. Rooted devices get a non-cancelable dialog; otherwise SplashRedirectTask is posted
 * after three seconds. The handler and task are kept in fields so back can cancel the pending
 * redirect, and a permission result can schedule it again.
 */
package com.garvavo.cropwiki.Activities;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.garvavo.cropwiki.R;
import com.garvavo.cropwiki.Utils.AppConstants;
import com.garvavo.cropwiki.Utils.SessionPrefs;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;

import java.io.File;

public class SplashActivity extends AppCompatActivity {
    private Handler handler;
    private Runnable navigationTask;
    SessionPrefs prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        prefs = SessionPrefs.getInstance(this);
        Log.e("MyApp", "onCreate: ");
        io.fabric.sdk.android.Fabric.with(this, new com.crashlytics.android.Crashlytics());
        // The crash identifier is the environment, an underscore and USER_ID, so with no stored id
        // it is just the environment and an underscore.
        com.crashlytics.android.Crashlytics.setUserIdentifier(AppConstants.environment + "_" + prefs.getString("USER_ID", ""));

        // Persistence and anonymous sign-in are tried only when at least one FirebaseApp is
        // initialised for this context.
        if (!FirebaseApp.getApps(this).isEmpty()) {
            // setPersistenceEnabled throws if the database instance has already been used, so the
            // error is caught and only logged.
            try {
                com.google.firebase.database.FirebaseDatabase.getInstance().setPersistenceEnabled(true);
            }catch (Exception e){
                e.printStackTrace();
            }
            FirebaseAuth.getInstance().signInAnonymously();
        }

        if (isDeviceRooted(this)) {
            Toast.makeText(this, "Sorry This App Can not Run On Your Device", Toast.LENGTH_LONG).show();
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppTheme);
            // Set the alert dialog title
            builder.setTitle("Compatibility Issue!!!");
            // Display a message on the dialog
            builder.setMessage("Sorry This App Can not Run On Your Device");
            // Not cancelable by clicking outside the dialog
            builder.setCancelable(false);
            // Set a button and its click listener on the dialog
            builder.setPositiveButton(
                    "close",
                    new ExitOnClickListener(this)
            );
            AlertDialog dialog = builder.create();
            // Finally, display the alert dialog
            dialog.show();
        } else {
            scheduleNavigation();
        }
    }

    private void scheduleNavigation() {
        // Added delay for splash screen..!!
        handler = new Handler();
        navigationTask = new SplashRedirectTask(this);
        // The delay is 3000 ms, and handler and navigationTask are kept in fields so onBackPressed
        // can cancel them.
        handler.postDelayed(navigationTask, 3000);
    }

    private void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppTheme);
        // Set the alert dialog title
        builder.setTitle("Required permissions are disabled");
        // Display a message on the dialog
        builder.setMessage("Please enable all required permissions");
        // Not cancelable by clicking outside the dialog
        builder.setCancelable(false);
        // Set a button and its click listener on the dialog
        builder.setPositiveButton(
                getString(R.string.permissions_opensettings),
                new SettingsOpenClickListener(this)

        );
        AlertDialog dialog = builder.create();
        // Finally, display the alert dialog
        dialog.show();
    }

    public boolean isDeviceRooted(Context context) {
        boolean isEmulator = io.fabric.sdk.android.services.common.CommonUtils.isEmulator(context);
        String buildTags = Build.TAGS;
        // test-keys build tags and the su binary count only on real devices, since emulators are
        // exempt from both checks. Superuser.apk counts everywhere.
        if (!isEmulator && buildTags != null && buildTags.contains("test-keys")) {
            return true;
        }
        if (new File("/system/app/Superuser.apk").exists()) {
            return true;
        }
        File file = new File("/system/xbin/su");
        return !isEmulator && file.exists();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // handler is null when navigation was never scheduled, for example on a rooted device.
        if (handler != null) {
            handler.removeCallbacks(navigationTask);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only results for request code 236 are handled; others pass straight to the superclass.
        if (requestCode == 236) {
            boolean goNext = true;
            // Any denied permission stops the loop and shows the permission dialog. An empty
            // grantResults array leaves goNext true and schedules navigation.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    goNext = false;
                    break;
                }
            }
            if (!goNext)
                showPermissionDialog();
            else {
                scheduleNavigation();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
