/*
 * Passes a checkbox tap in the test filter list to TestFilterAdapter's TestCheckListener, with the
 * tagged row position and the new checked state.
 */
package com.garvavo.cropwiki.adapter;

import android.view.View;
import android.widget.CheckBox;

class FilterTestClickListener implements View.OnClickListener {

    final TestFilterAdapter adapter;

    FilterTestClickListener(TestFilterAdapter testFilterAdapter) {
        adapter = testFilterAdapter;

    }

    @Override
    public void onClick(View v) {
        boolean isChecked = ((CheckBox) v).isChecked();
        // Parses the position that TestFilterAdapter stored in the tag.
        int position = Integer.parseInt(v.getTag().toString());
        adapter.listener.onItemChecked(position, isChecked);
    }

}
