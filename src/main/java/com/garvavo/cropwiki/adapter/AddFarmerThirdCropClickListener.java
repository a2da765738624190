/*
 * Maps a click on a next-crop row's checkbox to a call on AddFarmerThirdCropAdapter's listener.
 * The call carries the tagged position and the state after the click.
 */
package com.garvavo.cropwiki.adapter;

import android.view.View;
import android.widget.CheckBox;

class AddFarmerThirdCropClickListener implements View.OnClickListener{

    final AddFarmerThirdCropAdapter adapter;

    AddFarmerThirdCropClickListener(AddFarmerThirdCropAdapter customAdapter){

        adapter = customAdapter;
    }

    @Override
    public void onClick(View view) {

        // The row position is stored in the checkbox tag
        boolean isChecked = ((CheckBox)view).isChecked();
        // Converts the Integer tag back to a position through its text, e.g. 2 to "2" to 2.
        int pos = Integer.parseInt(view.getTag().toString());
        adapter.listener.onItemChecked(pos, isChecked);
    }
}
