/*
 * Relays a click on a current-crop row's checkbox to AddFarmerSecondCropAdapter's listener. It
 * sends the row position read from the tag and whether the box is now ticked.
 */
package com.garvavo.cropwiki.adapter;

import android.view.View;
import android.widget.CheckBox;

class AddFarmerSecondCropClickListener implements View.OnClickListener{

    final AddFarmerSecondCropAdapter adapter;

    AddFarmerSecondCropClickListener(AddFarmerSecondCropAdapter customAdapter){

        adapter = customAdapter;
    }

    @Override
    public void onClick(View view) {

        // The row position is stored in the checkbox tag
        boolean isChecked = ((CheckBox)view).isChecked();
        // The tag holds the Integer stored at bind time, so for the fifth row "4" parses back to
        // 4.
        int pos = Integer.parseInt(view.getTag().toString());
        adapter.listener.onItemChecked(pos, isChecked);
    }
}
