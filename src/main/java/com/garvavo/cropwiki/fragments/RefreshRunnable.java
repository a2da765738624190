/*
 * Runnable that notifies FarmerListFragment's farmer adapter, so the list redraws from the
 * fragment's current farmers.
 */
package com.garvavo.cropwiki.fragments;

class RefreshRunnable implements Runnable {
  final FarmerListFragment fragment;
  
  RefreshRunnable(FarmerListFragment paramFarmerListFragment) {
    this.fragment = paramFarmerListFragment;
  }
  
  @Override
  public void run() {
    this.fragment.farmerAdapter.notifyDataSetChanged();
  }
}
