/*
 * Passes a tap on a seed brand checkbox to the adapter's SeedBrandCheckListener, with the row
 * position and the box's new checked state.
 */
package com.garvavo.cropwiki.adapter;

import android.view.View;
import android.widget.CheckBox;

class AddSeedClickListener implements View.OnClickListener {

    final AddSeedBrandAdapter adapter;

    AddSeedClickListener(AddSeedBrandAdapter addSeedBrandAdapter) {
        adapter = addSeedBrandAdapter;

    }

    @Override
    public void onClick(View v) {
        boolean isChecked = ((CheckBox) v).isChecked();
        // Reads back the position that onBindViewHolder stored as the tag.
        int position = Integer.parseInt(v.getTag().toString());
        adapter.listener.onItemChecked(position, isChecked);
    }
}
