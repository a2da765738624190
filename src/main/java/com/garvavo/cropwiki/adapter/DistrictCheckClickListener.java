/*
 * Forwards a click on a DistrictSelectAdapter row's checkbox to that adapter's listener, with the
 * position read from the checkbox tag and the checked state the click has just produced.
 */
package com.garvavo.cropwiki.adapter;

import android.view.View;
import android.widget.CheckBox;

class DistrictCheckClickListener implements View.OnClickListener {
    final DistrictSelectAdapter holder;

    DistrictCheckClickListener(DistrictSelectAdapter holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        CheckBox checkBox = (CheckBox) view;
        boolean isChecked = checkBox.isChecked();
        int pos = Integer.parseInt(view.getTag().toString());
        holder.listener.onItemChecked(pos, isChecked);
    }
}
