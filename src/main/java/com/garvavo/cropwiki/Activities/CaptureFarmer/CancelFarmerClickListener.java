/*
 * Click handler that finishes the AddFarmer screen with result code 5 and an empty intent, handing
 * that code to the activity that started it.
 */
package com.garvavo.cropwiki.Activities.CaptureFarmer;

import android.content.Intent;
import android.view.View;

class CancelFarmerClickListener implements View.OnClickListener {
    final   AddFarmer farmer;

    CancelFarmerClickListener(AddFarmer farmer) {
        super();
        this.farmer = farmer;
    }


    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        this.farmer.setResult(5, intent);
        this.farmer.finish();
    }
}
