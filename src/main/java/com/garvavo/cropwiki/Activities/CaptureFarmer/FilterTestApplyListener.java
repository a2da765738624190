/*
 * Turns FilterByTest's choices into a result, where ids below zero become "0". The state id,
 * district id and trimmed name go back with RESULT_OK when a state is chosen, a name is given, or
 * both. With no state and a blank name, a toast asks for a condition and the screen stays open.
 */
package com.garvavo.cropwiki.Activities.CaptureFarmer;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class FilterTestApplyListener implements View.OnClickListener {
    final FilterByTest test;

    FilterTestApplyListener(FilterByTest test) {
        this.test = test;
    }

    @Override
    public void onClick(View v) {
        try {
            String districtid = "";
            String stateid = "";
            // For a selectedStateId of 4 and a selectedDistrictId of -1, this gives stateid "4"
            // and districtid "0".
            if (test.selectedDistrictId > -1) {
                districtid = String.valueOf(test.selectedDistrictId);
            } else {
                districtid = String.valueOf(0);
            }

            if (test.selectedStateId > -1) {
                stateid = String.valueOf(test.selectedStateId);
            } else {
                stateid = String.valueOf(0);
            }

            // Each result block sends the same three extras. They differ only in their conditions:
            // state with a name, name with selectedStateId exactly -1, and state alone.
            if (test.selectedStateId > -1 && !FilterByTest.isBlank(test.nameEdit.getText().toString().trim())) {

                Intent intent = new Intent();
                intent.putExtra("stateid", stateid);
                intent.putExtra("districtid", districtid);
                intent.putExtra("farmername", test.nameEdit.getText().toString().trim());
                test.setResult(Activity.RESULT_OK, intent);
                test.finish();
            }

            if (test.selectedStateId == -1 && !FilterByTest.isBlank(test.nameEdit.getText().toString().trim())) {
                Intent intent = new Intent();
                intent.putExtra("stateid", stateid);
                intent.putExtra("districtid", districtid);
                intent.putExtra("farmername", test.nameEdit.getText().toString().trim());
                test.setResult(Activity.RESULT_OK, intent);
                test.finish();
            }

            if (test.selectedStateId > -1) {

                Intent intent = new Intent();
                intent.putExtra("stateid", stateid);
                intent.putExtra("districtid", districtid);
                intent.putExtra("farmername", test.nameEdit.getText().toString().trim());
                test.setResult(Activity.RESULT_OK, intent);
                test.finish();
            }

            // Neither a state nor a name was given
            if (test.selectedStateId == -1 && FilterByTest.isBlank(test.nameEdit.getText().toString().trim())) {

                // Reached only when selectedStateId is exactly -1 and FilterByTest.isBlank reports
                // the trimmed name as blank.
                Toast.makeText(test, "Select any 1 condition", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
