package com.garvavo.cropwiki.adapter;

import android.view.View;
import android.widget.CheckBox;

class EditSeedClickListener implements View.OnClickListener {

    final EditSeedBrandAdapter adapter;

    EditSeedClickListener(EditSeedBrandAdapter editSeedBrandAdapter) {
        adapter = editSeedBrandAdapter;

    }

    @Override
    public void onClick(View v) {
        // The CheckBox has already toggled, so this is its new state. The position is the tag
        // written at bind time.
        boolean isChecked = ((CheckBox) v).isChecked();
        int position = Integer.parseInt(v.getTag().toString());
        adapter.listener.onItemChecked(position, isChecked);
    }
}
