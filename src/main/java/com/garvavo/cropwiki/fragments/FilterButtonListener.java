/*
 * Click handler that sets the owning FarmerListFragment's resumed flag and opens FilterByTest with
 * request code 1, passing the fragment's current state id, district id and farmer name as extras.
 */
package com.garvavo.cropwiki.fragments;

import android.content.Intent;
import android.view.View;

import com.garvavo.cropwiki.Activities.CaptureFarmer.FilterByTest;

class FilterButtonListener
        implements android.view.View.OnClickListener
{

    final FarmerListFragment owner;

    public void onClick(View view)
    {
        owner.resumed = true;
        Intent intent = new Intent(owner.homeActivity, FilterByTest.class);
        intent.putExtra("stateid", owner.stateId);
        intent.putExtra("districtid", owner.districtId);
        intent.putExtra("farmername", owner.farmerName);
        owner.startActivityForResult(intent, 1);
    }

    FilterButtonListener(FarmerListFragment farmerlistfragment)
    {
        owner = farmerlistfragment;
    }
}
