/*
 * Passes a click on a major-crop row's checkbox in the edit screen to EditFarmerCropAdapter's
 * listener. It sends the row position from the tag and the box's state after the click.
 */
package com.garvavo.cropwiki.adapter;

import android.view.View;
import android.widget.CheckBox;

class EditFarmerCropClickListener implements View.OnClickListener{

    final EditFarmerCropAdapter adapter;

    EditFarmerCropClickListener(EditFarmerCropAdapter customAdapter){

        adapter = customAdapter;
    }

    @Override
    public void onClick(View view) {

        // The row position is stored in the checkbox tag
        boolean isChecked = ((CheckBox)view).isChecked();
        // The Integer tag set at bind is read back through its text, so "6" yields position 6.
        int pos = Integer.parseInt(view.getTag().toString());
        adapter.listener.onItemChecked(pos, isChecked);
    }
}
