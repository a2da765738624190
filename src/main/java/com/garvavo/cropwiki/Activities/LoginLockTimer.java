/*
 * Drives the lockout countdown on LoginActivity. Each tick shows the seconds left and keeps
 * sign-in disabled; the finish restores sign-in and resets the failed login counter. The caller
 * must call start() before any tick happens.
 */
package com.garvavo.cropwiki.Activities;

import android.os.CountDownTimer;

import com.garvavo.cropwiki.R;

class LoginLockTimer extends CountDownTimer {
    final LoginActivity activity;

    LoginLockTimer(LoginActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        // Code performed at the end of the timer
        activity.counterView.setText("");
        activity.signInView.setEnabled(true);
        activity.accountLockedView.setText("Done! You can try login now.");
        activity.accountLockedView.setTextColor(activity.getResources().getColor(R.color.green));
        // Resetting to zero means the next failure counts from 1 again toward the threshold of 3
        // checked in LoginResponseCallback.
        activity.sessionPrefs.putInt("FAILED_LOGIN_COUNT",0);
    }
    @Override
    // Countdown timer code handling method
    public void onTick(long TimeUntilFinished) {
        // Display the remaining time
        activity.counterView.setText(TimeUntilFinished / 1000 + " seconds");
        activity.accountLockedView.setText("You can try login after :");
        activity.counterView.setTextColor(activity.getResources().getColor(R.color.red));
        activity.accountLockedView.setTextColor(activity.getResources().getColor(R.color.red));
        activity.signInView.setEnabled(false); // Disable the login button
    }
}
