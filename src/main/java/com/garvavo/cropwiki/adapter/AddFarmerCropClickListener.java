/*
 * Turns a click on a crop row's checkbox into a call to AddFarmerCropAdapter's listener, passing
 * the row position and the state after the click toggled the box.
 */
package com.garvavo.cropwiki.adapter;

import android.view.View;
import android.widget.CheckBox;

class AddFarmerCropClickListener implements View.OnClickListener{

    final AddFarmerCropAdapter adapter;

    AddFarmerCropClickListener(AddFarmerCropAdapter customAdapter){

        adapter = customAdapter;
    }

    @Override
    public void onClick(View view) {

        // The row position is stored in the checkbox tag
        boolean isChecked = ((CheckBox)view).isChecked();
        // The tag is the Integer set at bind, so position 3 becomes "3" and parses back to 3.
        int pos = Integer.parseInt(view.getTag().toString());
        adapter.listener.onItemChecked(pos, isChecked);
    }
}
