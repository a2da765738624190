/*
 * Ends FilterByScreen with RESULT_OK and an intent holding the chosen state id, district id and
 * trimmed farmer name, all as strings.
 */
package com.garvavo.cropwiki.Activities.CaptureFarmer;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class FilterApplyListener implements View.OnClickListener {
    final FilterByScreen screen;

    FilterApplyListener(FilterByScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        try {
            // A missing state or district is sent as "0". For a state with id 12 and no district,
            // stateid is "12" and districtid is "0".
            String stateid = screen.selectedState != null ? String.valueOf(screen.selectedState.getId()) : "0";
            String districtid = screen.selectedDistrict != null ? String.valueOf(
                    screen.selectedDistrict.getId()) : String.valueOf(0);
            // An empty name field gives an empty farmername.
            String farmername = screen.nameEdit.getText().toString().trim();

                Intent intent = new Intent();
                intent.putExtra("stateid", stateid);
                intent.putExtra("districtid", districtid);
                intent.putExtra("farmername", farmername);
                screen.setResult(Activity.RESULT_OK, intent);
                screen.finish();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
