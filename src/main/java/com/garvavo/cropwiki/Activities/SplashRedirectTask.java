/*
 * Picks the first screen from stored flags and finishes the splash in each case. Home opens when
 * the user is logged in or skipped login, Login opens when the first-login flag is set, and
 * SelectCountryActivity opens otherwise.
 */
package com.garvavo.cropwiki.Activities;

import android.content.Intent;

class SplashRedirectTask implements Runnable {
    private final SplashActivity activity;

    SplashRedirectTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        Intent i;
        if (activity.prefs.getBoolean("IS_USER_LOGGED_IN") || activity.prefs.getBoolean("IS_LOGIN_SKIPPED")) {
            i = new Intent(activity, HomeActivity.class);
            activity.startActivity(i);
            activity.finish();
        } else if (activity.prefs.getBoolean("IS_FIRST_LOGIN") || activity.prefs.getBoolean("IS_USER_LOGGED_IN")) {
            // This branch is reached only when IS_USER_LOGGED_IN is false, so IS_FIRST_LOGIN alone
            // decides it.
            i = new Intent(activity, LoginActivity.class);
            activity.startActivity(i);
            activity.finish();
        } else {
            i = new Intent(activity, SelectCountryActivity.class);
            activity.startActivity(i);
            activity.finish();
        }
    }
}
