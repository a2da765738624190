/*
 * Runs on a timer thread and posts an AutoSlideRunnable to the HomeFragment activity's UI thread,
 * where views may change.
 */
package com.garvavo.cropwiki.fragments;

import java.util.TimerTask;

class DelayedUiTask extends TimerTask {
    final HomeFragment fragment;

    DelayedUiTask(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.activity.runOnUiThread(new AutoSlideRunnable(this));
    }
}
