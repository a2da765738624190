/*
 * Click handler that sends any click to the crops screen's back navigation, the same as pressing
 * the system back button.
 */
package com.garvavo.cropwiki.Activities;

import android.view.View;

class BackClickListener implements View.OnClickListener {
   final CropsActivity activity;

   BackClickListener(CropsActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.onBackPressed();
   }
}
