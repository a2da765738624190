/*
 * Shows states as a checkbox list on the filter screen, with the tick of each row coming from
 * FilterByScreen's selected state on every bind. A tap goes through ListItemCheckClickListener to
 * the ItemCheckListener with the row position taken from the checkbox tag. The adapter keeps no
 * selection of its own, so a tap survives a rebind only if the listener updates the screen's
 * selected state.
 */
package com.garvavo.cropwiki.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.garvavo.cropwiki.Activities.CaptureFarmer.FilterByScreen;
import com.garvavo.cropwiki.R;
import com.garvavo.cropwiki.models.StateModel;

import java.util.ArrayList;

/**
 * Checkbox list of states for the filter screen. A row is ticked when its id equals the screen's
 * selected state id.
 */
public class StateFilterAdapter extends RecyclerView.Adapter<StateFilterAdapter.StateViewHolder> {
    private ArrayList<StateModel> items;
    private FilterByScreen activity;
    /**
     * Package-private so that the click listener class can call it through the adapter.
     */
    StateFilterAdapter.ItemCheckListener listener;

    public StateFilterAdapter(FilterByScreen activity, ArrayList<StateModel> items, StateFilterAdapter.ItemCheckListener listener) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Counts the full list; this adapter has no filtering.
        return items.size();
    }

    @Override
    public void onBindViewHolder(StateFilterAdapter.StateViewHolder holder, final int position) {
        try {
            StateModel state = items.get(position);
            holder.label.setText(state.getStateName());
            // The click listener parses this tag back into the row index. It is set again on each
            // bind because holders are reused.
            holder.checkBox.setTag(position);
            holder.checkBox.setOnClickListener(new ListItemCheckClickListener(this));
            // Both branches set the check state, so a recycled row never keeps the previous row's
            // tick. A null selected state ticks nothing.
            if (activity.getSelectedState() != null && activity.getSelectedState().getId().equals(state.getId())) {
                // The ids are compared with equals, so they match by value even when they are
                // boxed objects. For example, a selected id of 5 ticks only the row whose id is 5.
                holder.checkBox.setChecked(true);
                // Logs both ids at error level each time a row binds as ticked.
                Log.e("Done", ">>>>>>>>>>>>"+activity.getSelectedState().getId());
                Log.e("Done", ">>>>>>>>>>>>"+state.getId());
            } else {
                holder.checkBox.setChecked(false);
            }
        } catch (Exception e) {
            // The exception is printed and swallowed, so the remaining steps of this bind are
            // skipped.
            e.printStackTrace();
        }
    }

    @Override
    public StateFilterAdapter.StateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item, parent, false);
        return new StateFilterAdapter.StateViewHolder(v);
    }

    public StateModel getItem(int position) {
        // The position is an index into the full items list, the same index the tag carries.
        return items.get(position);
    }

    public interface ItemCheckListener {
        void onItemChecked(int position, boolean checked);
    }

    public class StateViewHolder extends RecyclerView.ViewHolder {
        public TextView label;
        public CheckBox checkBox;

        public StateViewHolder(View itemView) {
            super(itemView);
            label = (TextView) itemView.findViewById(R.id.lblListItem);
            checkBox = (CheckBox) itemView.findViewById((R.id.lstcheckBox));
        }
    }

}
