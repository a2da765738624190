/*
 * Forwards a checkbox click to the listener field of the StateFilterAdapter it was built with. It
 * passes the position read from the box's tag and the box's state after the click.
 */
package com.garvavo.cropwiki.adapter;

import android.view.View;
import android.widget.CheckBox;

class ListItemCheckClickListener implements View.OnClickListener{

    final StateFilterAdapter adapter;

    ListItemCheckClickListener(StateFilterAdapter customAdapter){

        adapter = customAdapter;
    }

    @Override
    public void onClick(View view) {

        // The row position is stored in the checkbox tag
        boolean isChecked = ((CheckBox)view).isChecked();
        // Assumes the tag's text is a whole number, as an Integer tag gives, e.g. "2" to 2.
        int pos = Integer.parseInt(view.getTag().toString());
        adapter.listener.onItemChecked(pos, isChecked);
    }
}
