/*
 * Fills FilterByScreen's district list from a Firebase snapshot. Children are read as District,
 * appended to the given list and sorted by name with District.BY_NAME_ALPHABETICAL. The list is
 * then copied into districtItems before the adapter is notified.
 */
package com.garvavo.cropwiki.Activities.CaptureFarmer;

import com.garvavo.cropwiki.models.District;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Collections;

class FilterDistrictsLoadListener implements ValueEventListener {
    final FilterByScreen screen;
    final ArrayList districts;

    FilterDistrictsLoadListener(FilterByScreen screen, ArrayList districts) {
        this.screen = screen;
        this.districts = districts;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        for (DataSnapshot data : snapshot.getChildren()) {

            final District district = data.getValue(District.class);
            districts.add(district);

        }
        screen.districtItems.clear();
        Collections.sort(districts, District.BY_NAME_ALPHABETICAL);
        screen.districtItems.addAll(districts);

        screen.districtAdapter.notifyDataSetChanged();
    }

    /**
     * Only this cancelled path dismisses the progress indicator; a successful load leaves it as it
     * was.
     */
    @Override
    public void onCancelled(DatabaseError firebaseError) {
        screen.dismissProgress();
    }
}
