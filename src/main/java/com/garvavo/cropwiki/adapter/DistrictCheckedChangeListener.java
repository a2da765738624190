/*
 * Relays checked-state changes of a DistrictAdapter checkbox to the adapter's listener, taking the
 * position from the tag; it runs for user taps and for setChecked calls that change the state.
 */
package com.garvavo.cropwiki.adapter;

import android.widget.CompoundButton;

class DistrictCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final DistrictAdapter owner;

    DistrictCheckedChangeListener(DistrictAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        try {
            // A missing or non-numeric tag is caught below and printed, and then no listener call
            // is made.
            int pos = Integer.parseInt(compoundButton.getTag().toString());
            owner.listener.onItemChecked(pos, b);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
