/*
 * Opens FarmerDetail for the farmer at a fixed list position and starts it for a result.
 */
package com.garvavo.cropwiki.adapter;

import android.content.Intent;
import android.view.View;

import com.garvavo.cropwiki.Activities.CaptureFarmer.FarmerDetail;

import java.io.Serializable;

class OpenFarmerDetailListener implements View.OnClickListener {

    final FarmerListAdapter adapter;
    /**
     * Captured at construction, so it goes stale if rows move without the listener being rebuilt.
     */
    final int position;

    OpenFarmerDetailListener(FarmerListAdapter farmerListAdapter, int position) {
        adapter = farmerListAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // itemTouchHelper.closeOpened() is called before the detail screen starts.
        adapter.itemTouchHelper.closeOpened();

        Intent intent = new Intent(adapter.activity, FarmerDetail.class);
        // Unlike EditFarmerDirectListener, no "editdirect" extra is added, and both use request
        // code 1, so only that extra tells the two launches apart.
        intent.putExtra("capturefarmer", (Serializable) adapter.farmers.get(position));
        adapter.activity.startActivityForResult(intent, 1);
    }
}
