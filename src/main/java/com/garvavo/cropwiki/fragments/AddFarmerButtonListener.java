/*
 * Click handler that opens the AddFarmer screen from a FarmerListFragment with request code 1, so
 * the outcome comes back to the fragment's onActivityResult.
 */
package com.garvavo.cropwiki.fragments;

import android.content.Intent;
import android.view.View;

import com.garvavo.cropwiki.Activities.CaptureFarmer.AddFarmer;

class AddFarmerButtonListener
        implements android.view.View.OnClickListener
{

    final FarmerListFragment owner;

    public void onClick(View view)
    {
        Intent intent = new Intent(owner.homeActivity, AddFarmer.class);
        owner.startActivityForResult(intent, 1);
    }

    AddFarmerButtonListener(FarmerListFragment farmerlistfragment)
    {
        owner = farmerlistfragment;
    }
}
