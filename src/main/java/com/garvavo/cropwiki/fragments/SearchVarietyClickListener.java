/*
 * Opens VarietiesDetailsActivity for one row of SearchResultFragment's variety list, passing the
 * variety's id, the row position as a string under "pos", and "Search" as isComingFrom. The
 * position is fixed at construction and indexes the varieties list as it stands when clicked.
 */
package com.garvavo.cropwiki.fragments;

import android.content.Intent;
import android.view.View;

import com.garvavo.cropwiki.Activities.VarietiesDetailsActivity;

class SearchVarietyClickListener implements View.OnClickListener {
    final SearchResultFragment.VarietyAdapter holder;
    final int position;

    SearchVarietyClickListener(SearchResultFragment.VarietyAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(holder.fragment.homeActivity, VarietiesDetailsActivity.class);
        i.putExtra("varietyId", holder.fragment.varieties.get(position).getId());
        i.putExtra("pos", String.valueOf(position));
        i.putExtra("isComingFrom", "Search");
        holder.fragment.homeActivity.startActivity(i);
    }
}
