/*
 * Shows a searchable checkbox list of states for the add-farmer screen. Every count, bind and
 * lookup reads filteredItems, which StateSearchFilter replaces as the search text changes. A tap
 * goes through AddStateClickListener to the StateSearchCheckListener with a position inside the
 * filtered list. The tick comes from AddFarmer's current state on each bind, so it survives a
 * rebind only if the listener updates that state.
 */
package com.garvavo.cropwiki.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.garvavo.cropwiki.Activities.CaptureFarmer.AddFarmer;
import com.garvavo.cropwiki.R;
import com.garvavo.cropwiki.models.StateModel;

import java.util.ArrayList;
import java.util.List;

public class StateSearchAdapter extends RecyclerView.Adapter<StateSearchAdapter.StateSearchViewHolder> implements Filterable {
    /**
     * The full list; StateSearchFilter reads it as the source for every search.
     */
    ArrayList<StateModel> items;
    /**
     * Starts as items and is then written only by StateSearchFilter. getItemCount,
     * onBindViewHolder and getItem read filteredItems.
     */
    List<StateModel> filteredItems;
    private AddFarmer activity;
    StateSearchAdapter.StateSearchCheckListener listener;
    /**
     * Called by StateSearchFilter with the lowercased text, only for a non-empty search.
     */
    StateSearchAdapter.SearchTextListener searchListener;

    public StateSearchAdapter(AddFarmer activity, ArrayList<StateModel> items, StateSearchCheckListener listener, SearchTextListener searchListener) {
        this.activity = activity;
        this.items = items;
        // Starts as the same list object as items, so the whole list shows before any search runs.
        this.filteredItems = items;
        this.listener = listener;
        this.searchListener=searchListener;
    }

    @Override
    public int getItemCount() {
        // Counts the rows that pass the current search, not the full list.
        return filteredItems.size();
    }

    @Override
    public void onBindViewHolder(StateSearchAdapter.StateSearchViewHolder holder, final int position) {
        try {
            StateModel state = filteredItems.get(position);
            holder.label.setText(state.getStateName());
            // The stored position indexes filteredItems, so a listener must map it back with
            // getItem rather than by indexing items.
            holder.checkBox.setTag(position);
            holder.checkBox.setOnClickListener(new AddStateClickListener(this));
            // The state ids are compared with equals. A null current state ticks nothing, and the
            // else branch clears ticks left on recycled rows.
            if (activity.getState() != null && activity.getState().getId().equals(state.getId())) {
                holder.checkBox.setChecked(true);
                Log.e("Done", ">>>>>>>>>>>>"+activity.getState().getId());
                Log.e("Done", ">>>>>>>>>>>>"+state.getId());
            } else {
                holder.checkBox.setChecked(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public StateSearchAdapter.StateSearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item, parent, false);
        return new StateSearchAdapter.StateSearchViewHolder(v);
    }

    public StateModel getItem(int position) {
        // Reads from the filtered list, so the same position can give a different state after a
        // search.
        return filteredItems.get(position);
    }

    public interface StateSearchCheckListener {
        void onItemChecked(int position, boolean checked);
    }

    public interface SearchTextListener {
        void onSearchTextChanged(String searchString);
    }

    @Override
    public Filter getFilter() {
        // Each call returns a new filter bound to this adapter.
        return new StateSearchFilter(this);
    }

    public class StateSearchViewHolder extends RecyclerView.ViewHolder {
        public TextView label;
        public CheckBox checkBox;

        public StateSearchViewHolder(View itemView) {
            super(itemView);
            label = (TextView) itemView.findViewById(R.id.lblListItem);
            checkBox = (CheckBox) itemView.findViewById((R.id.lstcheckBox));
        }
    }
}
