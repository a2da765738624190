/*
 * Loads districts from a Firebase snapshot for ActivityEditFarmer, sorts them with
 * District.BY_NAME_ALPHABETICAL, replaces districtItems and refreshes the adapter. If a district
 * is already chosen, its name is written into districtEdit.
 */
package com.garvavo.cropwiki.Activities.CaptureFarmer;

import com.garvavo.cropwiki.models.District;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Collections;

class EditDistrictsLoadListener implements ValueEventListener {
    final ActivityEditFarmer activity;
    final ArrayList districts;

    EditDistrictsLoadListener(ActivityEditFarmer activity, ArrayList districts) {
        this.activity = activity;
        this.districts = districts;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        for (DataSnapshot data : snapshot.getChildren()) {

            final District district = data.getValue(District.class);
            districts.add(district);

        }
        activity.districtItems.clear();
        // The sort runs on the accumulated list before it is copied, so districtItems is already
        // in name order when the adapter is notified.
        Collections.sort(districts, District.BY_NAME_ALPHABETICAL);
        activity.districtItems.addAll(districts);

        activity.districtAdapter.notifyDataSetChanged();

        // Show the name of the already chosen district, if any
        if (activity.districtId > -1) {
            for (District district : activity.districtItems) {
                // The first row whose id equals districtId wins. If no row matches, districtEdit
                // keeps its current text.
                if (district.getId() == activity.districtId) {
                    activity.districtEdit.setText(district.getDistirctName());
                    break;
                }
            }

        }


    }

    @Override
    public void onCancelled(DatabaseError firebaseError) {
        activity.dismissProgress();
    }
}
