/*
 * Filters a Firebase snapshot of farmers by name, state id and district id, then shows the matches
 * in FarmerListFragment. Each child is mapped to Farmer, skipped if its status is "D", and tested
 * against six conditions. In those conditions "0" for state or district means no filter on that
 * field, and a blank search term means no name filter. The collected results replace the
 * fragment's farmers list, the adapter is notified, the loading dialog is hidden and the
 * empty-state views are toggled.
 */
package com.garvavo.cropwiki.fragments;

import android.view.View;

import com.garvavo.cropwiki.models.Farmer;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

class FarmerSearchCallback implements ValueEventListener {
  final String districtId;
  
  final String searchTerm;
  
  final String stateId;
  
  /**
   * Supplied by the caller and only appended to here, so it must be empty for each new search or
   * earlier matches carry over into the fragment's list.
   */
  final ArrayList results;
  
  final FarmerListFragment fragment;
  
  FarmerSearchCallback(FarmerListFragment fragment, String searchTerm, String districtId, String stateId, ArrayList results) {
    this.fragment = fragment;
    this.searchTerm = searchTerm;
    this.districtId = districtId;
    this.stateId = stateId;
    this.results = results;
  }
  
  @Override
  public void onDataChange(DataSnapshot snapshot) {
    for (DataSnapshot child : snapshot.getChildren()) {
      Farmer farmer = child.getValue(Farmer.class);
      if ("D".equals(farmer.getStatus()))
        continue;
      String farmerName = farmer.getFarmerName().toLowerCase();
      // Name matching is a case-insensitive substring test, e.g. the term "ANT" matches a farmer
      // named "Grant".
      String searchText = this.searchTerm.toLowerCase();
      // districtId must be numeric even when it is "0", or parseInt throws before any farmer is
      // tested.
      int districtNumber = Integer.parseInt(this.districtId);
      // No state, district or name filter: every farmer whose status is not "D" is kept.
      if (this.stateId.equals("0") && this.districtId.equals("0") && FarmerListFragment.isBlank(this.searchTerm)) {
        this.results.add(farmer);
      }
      // Name only: kept when the lowercased name contains the lowercased term.
      if (!FarmerListFragment.isBlank(this.searchTerm) && this.stateId
                .equals("0") && this.districtId
                .equals("0") && farmerName
                .contains(searchText)) {
        this.results.add(farmer);
      }
      // Name and state: the name must match and the farmer's state id must equal the parsed
      // stateId.
      if (!FarmerListFragment.isBlank(this.searchTerm) && this.stateId != "0" && this.districtId
                .equals("0") && farmerName
                .contains(searchText) && farmer
                .getStateId().longValue() == Long.parseLong(this.stateId)) {
        this.results.add(farmer);
      }
      // Name, state and district: all three must match.
      if (!FarmerListFragment.isBlank(this.searchTerm) && this.stateId != "0" && this.districtId != "0" && farmerName
                .contains(searchText) && farmer
                .getStateId().longValue() == Long.parseLong(this.stateId) && farmer
                .getDistrictId() == districtNumber) {
        this.results.add(farmer);
      }
      // State and district without a name term.
      if (FarmerListFragment.isBlank(this.searchTerm) && this.stateId != "0" && this.districtId != "0" && farmer
                .getStateId().longValue() == Long.parseLong(this.stateId) && farmer
                .getDistrictId() == districtNumber) {
        this.results.add(farmer);
      }
      // State only, with no district and no name term.
      if (FarmerListFragment.isBlank(this.searchTerm) && this.stateId != "0" && this.districtId
                .equals("0") && farmer
                .getStateId().longValue() == Long.parseLong(this.stateId)) {
        this.results.add(farmer);
      }
    }
      this.fragment.farmers.clear();
      this.fragment.farmers.addAll(this.results);
      this.fragment.farmerAdapter.notifyDataSetChanged();
      this.fragment.homeActivity.hideLoadingDialog();
      // With matches, all four empty-state views, including the add-farmer button, are hidden.
      // With none, only noDataText is made visible and the others keep their current visibility.
      if (this.fragment.farmers.size() > 0) {
        this.fragment.noDataText.setVisibility(View.GONE);
        this.fragment.noFarmersText.setVisibility(View.GONE);
        this.fragment.noFarmersIcon.setVisibility(View.GONE);
        this.fragment.addFarmerButton.setVisibility(View.GONE);
        return;
      } 
      this.fragment.noDataText.setVisibility(View.VISIBLE);
  }
  
  /**
   * A cancelled read is ignored, leaving the list, the empty-state views and the loading dialog
   * unchanged.
   */
  @Override
  public void onCancelled(DatabaseError error) {}
}
