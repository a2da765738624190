/*
 * Opens FarmerDetail for the farmer at a fixed list position, marked with the "editdirect" extra
 * set to "1", and starts it for a result.
 */
package com.garvavo.cropwiki.adapter;

import android.content.Intent;
import android.view.View;

import com.garvavo.cropwiki.Activities.CaptureFarmer.FarmerDetail;

import java.io.Serializable;

class EditFarmerDirectListener implements View.OnClickListener{

    final FarmerListAdapter adapter;
    /**
     * Fixed when the listener is built, so it must be rebuilt whenever rows move or the tap
     * reaches a different farmer.
     */
    final int position;
    EditFarmerDirectListener(FarmerListAdapter farmerListAdapter, int position) {
        adapter = farmerListAdapter;
        this.position=position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, FarmerDetail.class);
        intent.putExtra("editdirect","1");
        // The cast means the element stored in the list must implement Serializable, or the cast
        // throws when the intent is built.
        intent.putExtra("capturefarmer", (Serializable) adapter.farmers.get(position));
        // itemTouchHelper.closeOpened() runs before launch. The result returns to the activity with request
        // code 1.
        adapter.itemTouchHelper.closeOpened();
        adapter.activity.startActivityForResult(intent, 1);
    }
}
