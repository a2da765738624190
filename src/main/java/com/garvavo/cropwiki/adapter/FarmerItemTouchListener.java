/*
 * Starts a drag of the row through the adapter's item touch helper as soon as a finger goes down
 * on it. It returns true for every event, so the row's own onTouchEvent never runs, and
 * setItemTouchHelper must have been called before the first touch.
 */
package com.garvavo.cropwiki.adapter;

import android.view.MotionEvent;
import android.view.View;

class FarmerItemTouchListener implements View.OnTouchListener {
    final FarmerListAdapter.FarmerViewHolder holder;

    FarmerItemTouchListener(FarmerListAdapter.FarmerViewHolder holder) {
        this.holder = holder;
    }
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int action = android.support.v4.view.MotionEventCompat.getActionMasked(motionEvent);
        if (action == MotionEvent.ACTION_DOWN) {
            holder.adapter.itemTouchHelper.startDrag(holder);
        }
        return true;
    }
}
