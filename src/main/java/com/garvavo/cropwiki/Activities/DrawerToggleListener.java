/*
 * Drawer toggle that, on every slide step, hides the keyboard, sets the drawer container to two
 * thirds of the screen width, and shrinks and shifts homeContainer as the drawer opens. It also
 * sets the logout label near the closed end of the slide when login was not skipped. The three
 * divider views are shown only past 10 percent open. Open and close events just defer to the base
 * toggle.
 */
package com.garvavo.cropwiki.Activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import com.garvavo.cropwiki.Utils.CommonUtils;

class DrawerToggleListener extends ActionBarDrawerToggle {
    final HomeActivity homeActivity;

    DrawerToggleListener(HomeActivity homeActivity, Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(activity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
        this.homeActivity = homeActivity;
    }

    @SuppressLint("NewApi")
    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        super.onDrawerSlide(drawerView, slideOffset);

        int containerWidth = homeActivity.drawerContainer.getWidth();


        CommonUtils.hideKeyboard(homeActivity.getApplicationContext(), homeActivity.getCurrentFocus());

        DisplayMetrics displayMetrics = homeActivity.getResources().getDisplayMetrics();

        // Drawer takes two thirds of the screen width
        int pixels = (int) (displayMetrics.widthPixels / 3 * 2);
        // The division is integer division and runs first. A 1080-pixel screen gives 360 * 2 =
        // 720, while 1000 gives 333 * 2 = 666. The width is reapplied on every slide callback.
        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) homeActivity.drawerContainer.getLayoutParams();
        params.width = pixels;
        homeActivity.drawerContainer.setLayoutParams(params);

        // Fully open (offset 1) scales the home view to 0.7, and half open (0.5) scales it to
        // 0.85.
        float moveFactor = slideOffset * 0.3f;

        homeActivity.homeContainer.setScaleX(1 - moveFactor);
        homeActivity.homeContainer.setScaleY(1 - moveFactor);

        // Moves home right by the drawer's revealed width, less half the width lost to scaling.
        // With the default centre pivot, this keeps the scaled view's left edge at the drawer's
        // edge. For example, drawer 720, home 1080 and offset 1 give 720 - 1080 * 0.3 / 2 = 558.
        float moveX = drawerView.getWidth() * slideOffset - homeActivity.homeContainer.getWidth() * moveFactor / 2;
        homeActivity.homeContainer.setTranslationX(moveX);
        Log.d("slideoffset", "slideoffset: " + slideOffset);
        double slidePercentage = slideOffset;
        // From closed to 20 percent open, the label is set from labels, or to "Logout" when that
        // label is null.
        if (slidePercentage <= 0.2){
            Log.d("slideoffset", "skip status: " + !homeActivity.prefs.getBoolean("IS_LOGIN_SKIPPED"));
            if (!homeActivity.prefs.getBoolean("IS_LOGIN_SKIPPED")) {
                homeActivity.logoutDrawerText.setText((homeActivity.labels.getLOGOUT() == null) ? "Logout" : homeActivity.labels.getLOGOUT());
            }
        }
        if (slidePercentage > 0.1) {
            homeActivity.topDivider.setVisibility(View.VISIBLE);
            homeActivity.leftDivider.setVisibility(View.VISIBLE);
            homeActivity.bottomDivider.setVisibility(View.VISIBLE);
        } else {
            homeActivity.topDivider.setVisibility(View.GONE);
            homeActivity.leftDivider.setVisibility(View.GONE);
            homeActivity.bottomDivider.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDrawerClosed(View view) {
        super.onDrawerClosed(view);
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
    }
}
