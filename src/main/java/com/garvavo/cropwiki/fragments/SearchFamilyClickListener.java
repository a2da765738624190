/*
 * Opens CropsActivity for one row of SearchResultFragment's family list, passing the family's id,
 * the family name from its first language entry, and "Search" as isComingFrom. The position is
 * fixed at construction and indexes whatever holder.fragment.families holds at click time.
 */
package com.garvavo.cropwiki.fragments;

import android.content.Intent;
import android.view.View;

import com.garvavo.cropwiki.Activities.CropsActivity;

class SearchFamilyClickListener implements View.OnClickListener {
    final SearchResultFragment.FamilyAdapter holder;
    final int position;

    SearchFamilyClickListener(SearchResultFragment.FamilyAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(holder.fragment.homeActivity, CropsActivity.class);
        i.putExtra("familyId", holder.fragment.families.get(position).getId());
        i.putExtra("isComingFrom", "Search");
        i.putExtra("familyName", holder.fragment.families.get(position).getLanguageModelArrayList().get(0).getFamilyName());
        holder.fragment.homeActivity.startActivity(i);
    }
}
