/*
 * Reports a click on a district row's checkbox to FilterByScreenDistrictAdapter's listener. It
 * passes the row position kept in the tag and the state after the click.
 */
package com.garvavo.cropwiki.adapter;

import android.view.View;
import android.widget.CheckBox;

class FilterByScreenClickListener implements View.OnClickListener{

    final FilterByScreenDistrictAdapter adapter;

    FilterByScreenClickListener(FilterByScreenDistrictAdapter customAdapter){

        adapter = customAdapter;
    }

    @Override
    public void onClick(View view) {

        // The row position is stored in the checkbox tag
        boolean isChecked = ((CheckBox)view).isChecked();
        // The tag is the Integer set during binding, so "3" parses back to position 3.
        int pos = Integer.parseInt(view.getTag().toString());
        adapter.listener.onItemChecked(pos, isChecked);
    }
}
