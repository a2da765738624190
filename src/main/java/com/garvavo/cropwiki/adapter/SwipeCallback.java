/*
 * Drives drag and swipe on the farmer list through ItemTouchHelperExtension. A vertical drag moves
 * a farmer through the adapter's moveFarmer. A horizontal swipe only slides the row's content
 * view, and for swipe rows it stops once the action container is fully shown. The callback assumes
 * its RecyclerView uses a FarmerListAdapter whose holders are FarmerViewHolder.
 */
package com.garvavo.cropwiki.adapter;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;

public class SwipeCallback extends com.loopeer.itemtouchhelperextension.ItemTouchHelperExtension.Callback {

    @Override
    public boolean onMove(RecyclerView recyclerView,
                     RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {

        ((FarmerListAdapter) recyclerView.getAdapter())
                .moveFarmer(viewHolder.getAdapterPosition(), target.getAdapterPosition());

        // Returning true tells the helper that the move was applied, so it keeps tracking the
        // drag.
        return true;
    }

    /**
     * Swipes never remove a row; the only result is the content offset set in onChildDraw.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }

    @Override
    public boolean isLongPressDragEnabled() {
        // A long press on any row starts a drag.
        return true;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView,
                 RecyclerView.ViewHolder viewHolder) {
        // drag up/down, swipe towards start
        return com.loopeer.itemtouchhelperextension.ItemTouchHelperExtension.Callback.makeMovementFlags(3, 16);
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                  float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // The default drawing runs only for a purely vertical drag. Horizontal movement is drawn
        // by hand below.
        if (dY != 0 && dX == 0) {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }

        FarmerListAdapter.FarmerViewHolder holder = (FarmerListAdapter.FarmerViewHolder) viewHolder;

        if (viewHolder instanceof FarmerListAdapter.FarmerSwipeViewHolder) {
            // Whether the swipe has gone past the width of the action container
            boolean isSwipe = dX < -holder.actionContainer.getWidth();
            final float translationX;
            if (isSwipe) {
                // Keep the view fixed at the open position
                translationX = -holder.actionContainer.getWidth();
            } else {
                // Below the limit the content follows the finger. For example, with a 200 px
                // action container, a dX of -120 gives -120, while a dX of -350 is held at -200.
                translationX = dX;
            }
            holder.contentView.setTranslationX(translationX);
        }

        else if (viewHolder instanceof FarmerListAdapter.FarmerViewHolder) {
            // Rows that are not swipe rows follow dX with no limit.
            holder.contentView.setTranslationX(dX);
        }

    }

}
