/*
 * Click listener whose onClick does nothing; it keeps a FarmerListAdapter reference that it never
 * reads.
 */
package com.garvavo.cropwiki.adapter;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {

    final FarmerListAdapter adapter;
    NoOpClickListener(FarmerListAdapter farmerListAdapter) {
        adapter = farmerListAdapter;
    }
    @Override
    public void onClick(View view) {
    }
}
