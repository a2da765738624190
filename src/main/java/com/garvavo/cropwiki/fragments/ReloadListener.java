/*
 * Adapter callback that makes FarmerListFragment reload its farmers whenever the FarmerListAdapter
 * reports that its list changed.
 */
package com.garvavo.cropwiki.fragments;

import com.garvavo.cropwiki.adapter.FarmerListAdapter;

class ReloadListener implements FarmerListAdapter.FarmerListListener {
    final FarmerListFragment owner;

    ReloadListener(FarmerListFragment fragment){
        owner = fragment;
    }

    @Override
    public void onListChanged() {
        owner.refreshFarmers();
    }
}
