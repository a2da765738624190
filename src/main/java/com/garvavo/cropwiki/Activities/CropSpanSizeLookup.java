/*
 * Tells the crops grid how many columns each item takes, giving positions 0, 3, 6 and so on a
 * double-width cell.
 */
package com.garvavo.cropwiki.Activities;

import android.support.v7.widget.GridLayoutManager;

class CropSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
   final CropsActivity activity;

   CropSpanSizeLookup(CropsActivity activity) {
      this.activity = activity;
   }

   // Every third item spans two columns
   @Override
   public int getSpanSize(int position) {
        return (position % 3 == 0)?2:1;
   }
}
