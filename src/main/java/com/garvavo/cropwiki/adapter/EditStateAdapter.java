/*
 * Shows states as a checkbox list for the edit-farmer screen, where at most one row is ticked: the
 * one whose id equals ActivityEditFarmer's state id. A tap goes through EditStateClickListener to
 * the EditStateCheckListener with the row position from the checkbox tag. The tick comes only from
 * the activity's state id on each bind, so the listener must update that id for a tap to last.
 */
package com.garvavo.cropwiki.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.garvavo.cropwiki.Activities.CaptureFarmer.ActivityEditFarmer;
import com.garvavo.cropwiki.R;
import com.garvavo.cropwiki.models.StateModel;

import java.util.ArrayList;

public class EditStateAdapter extends RecyclerView.Adapter<EditStateAdapter.EditStateViewHolder> {
    private ArrayList<StateModel> items;
    private ActivityEditFarmer activity;
    /**
     * Package-private so that EditStateClickListener can reach it.
     */
    EditStateAdapter.EditStateCheckListener listener;

    public EditStateAdapter(ActivityEditFarmer activity, ArrayList<StateModel> items, EditStateCheckListener listener) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(EditStateViewHolder holder, final int position) {
        try {
            StateModel state = items.get(position);
            holder.label.setText(state.getStateName());
            // Stores the position for the click listener to parse. It is refreshed each bind as
            // holders are reused.
            holder.checkBox.setTag(position);
            holder.checkBox.setOnClickListener(new EditStateClickListener(this));
            // A negative state id means nothing is selected. With a state id of 4, only the row
            // whose id is 4 is ticked and every other row is cleared.
            if (activity.getStateId() > -1 && activity.getStateId() == state.getId()) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
        } catch (Exception e) {
            // The exception is printed and swallowed, so the remaining steps of this bind do not
            // run.
            e.printStackTrace();
        }
    }

    @Override
    public EditStateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item, parent, false);
        return new EditStateViewHolder(v);
    }

    public StateModel getItem(int position) {
        return items.get(position);
    }

    public interface EditStateCheckListener {
        void onItemChecked(int position, boolean checked);
    }

    public class EditStateViewHolder extends RecyclerView.ViewHolder {
        public TextView label;
        public CheckBox checkBox;

        public EditStateViewHolder(View itemView) {
            super(itemView);
            label = (TextView) itemView.findViewById(R.id.lblListItem);
            checkBox = (CheckBox) itemView.findViewById((R.id.lstcheckBox));
        }
    }
}
