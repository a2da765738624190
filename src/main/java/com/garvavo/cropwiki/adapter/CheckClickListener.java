/*
 * Passes a checkbox tap to the listener held by a TalukaAdapter, with the row position parsed from
 * the view's tag and the box's new checked state.
 */
package com.garvavo.cropwiki.adapter;

import android.view.View;
import android.widget.CheckBox;

class CheckClickListener implements View.OnClickListener {

    final TalukaAdapter adapter;

    CheckClickListener(TalukaAdapter talukaAdapter) {
        adapter = talukaAdapter;

    }

    @Override
    public void onClick(View v) {
        boolean isChecked = ((CheckBox) v).isChecked();
        int position = Integer.parseInt(v.getTag().toString());
        adapter.listener.onItemChecked(position, isChecked);
    }
}
