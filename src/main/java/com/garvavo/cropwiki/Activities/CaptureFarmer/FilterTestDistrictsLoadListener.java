/*
 * Loads districts for FilterByTest from a Firebase snapshot. Children are read as District,
 * appended to the given list, sorted with District.BY_NAME_ALPHABETICAL and copied into
 * districtItems, then the adapter is notified and progress dismissed. A district chosen before the
 * load gets its name restored in districtEdit.
 */
package com.garvavo.cropwiki.Activities.CaptureFarmer;

import com.garvavo.cropwiki.models.District;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Collections;

class FilterTestDistrictsLoadListener implements ValueEventListener {
    final FilterByTest test;
    final ArrayList districts;

    FilterTestDistrictsLoadListener(FilterByTest test, ArrayList districts) {
        this.test = test;
        this.districts = districts;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        for (DataSnapshot data : snapshot.getChildren()) {

            final District district = data.getValue(District.class);
            districts.add(district);

        }
        test.districtItems.clear();
        Collections.sort(districts, District.BY_NAME_ALPHABETICAL);
        test.districtItems.addAll(districts);

        test.districtAdapter.notifyDataSetChanged();
        // Progress is dismissed before the name lookup, so it closes even if no row matches
        // selectedDistrictId.
        test.dismissProgress();

        // Show the name of the already chosen district, if any
        if (test.selectedDistrictId > -1) {
            for (District district : test.districtItems) {
                // The first row whose id equals selectedDistrictId wins. A selectedDistrictId of
                // -1 skips the search.
                if (district.getId() == test.selectedDistrictId) {
                    test.districtEdit.setText(district.getDistirctName());
                    break;
                }
            }

        }
    }

    @Override
    public void onCancelled(DatabaseError firebaseError) {
        // This path also dismisses the progress indicator.
        test.dismissProgress();
    }
}
