/*
 * Empties the name field, resets selectedDistrictId to -1 and closes FilterByTest. It returns
 * RESULT_CANCELED with state and district ids of "-1".
 */
package com.garvavo.cropwiki.Activities.CaptureFarmer;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class FilterTestClearListener implements View.OnClickListener {
    final FilterByTest test;

    FilterTestClearListener(FilterByTest test) {
        this.test = test;
    }

    @Override
    public void onClick(View v) {

        test.nameEdit.setText("");
        // The name is read back after the field is emptied, so farmername normally comes out
        // empty.
        String farmername = test.nameEdit.getText().toString().trim();
        test.selectedDistrictId = -1;
        Intent intent = new Intent();
        intent.putExtra("stateid", "-1");
        intent.putExtra("districtid", "-1");
        intent.putExtra("farmername", farmername);
        test.setResult(Activity.RESULT_CANCELED, intent);
        test.finish();
    }
}
