/*
 * Turns a click on a crop row's checkbox into an onItemChecked call on the adapter's listener,
 * passing the row position stored in the tag and the state the click has just toggled the box to.
 */
package com.garvavo.cropwiki.adapter;

import android.view.View;
import android.widget.CheckBox;

class CropCheckClickListener implements View.OnClickListener {
    final CropAdapter holder;

    CropCheckClickListener(CropAdapter holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        CheckBox checkBox1 = (CheckBox) view;
        boolean isChecked = checkBox1.isChecked();
        int pos = Integer.parseInt(view.getTag().toString());
        holder.listener.onItemChecked(pos, isChecked);
    }
}
