/*
 * Opens FarmerDetail for the farmer at the position captured when the row was bound, passing
 * "editdirect" set to "1" and the farmer as a Serializable extra. Any open swipe is closed first,
 * and the activity receives the result under request code 1.
 */
package com.garvavo.cropwiki.adapter;

import android.content.Intent;
import android.view.View;

import com.garvavo.cropwiki.Activities.CaptureFarmer.FarmerDetail;

import java.io.Serializable;

class FarmerEditClickListener implements View.OnClickListener {
    final int position;
    final FarmerListAdapter adapter;

    FarmerEditClickListener(FarmerListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View view) {

        Intent farmeredit = new Intent(adapter.activity, FarmerDetail.class);
        farmeredit.putExtra("editdirect", "1");
        // Farmer must implement Serializable or this cast throws ClassCastException.
        farmeredit.putExtra("capturefarmer", (Serializable) adapter.farmers.get(position));
        adapter.itemTouchHelper.closeOpened();
        adapter.activity.startActivityForResult(farmeredit, 1);

    }
}
