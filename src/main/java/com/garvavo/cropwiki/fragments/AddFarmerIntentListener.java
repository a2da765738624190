/*
 * Click handler that opens the AddFarmer screen from a FarmerListFragment with a plain
 * startActivity, so no result is returned to the fragment.
 */
package com.garvavo.cropwiki.fragments;

import android.content.Intent;
import android.view.View;

import com.garvavo.cropwiki.Activities.CaptureFarmer.AddFarmer;

class AddFarmerIntentListener implements View.OnClickListener {
    final FarmerListFragment owner;

    AddFarmerIntentListener(FarmerListFragment farmerListFragment){
        this.owner = farmerListFragment;
    }

    public void onClick(View view) {
        Intent intent = new Intent(owner.homeActivity, AddFarmer.class);
        owner.startActivity(intent);
    }
}
