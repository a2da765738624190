/*
 * Shows states as a checkbox list for the test filter screen, ticking only the row whose id equals
 * FilterByTest's selected state id. A tap goes through FilterTestClickListener to the
 * TestCheckListener with the row position taken from the checkbox tag. The adapter never changes
 * the selection, so a tap lasts past a rebind only if the listener updates the activity's selected
 * id.
 */
package com.garvavo.cropwiki.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.garvavo.cropwiki.Activities.CaptureFarmer.FilterByTest;
import com.garvavo.cropwiki.R;
import com.garvavo.cropwiki.models.StateModel;

import java.util.ArrayList;

public class TestFilterAdapter extends RecyclerView.Adapter<TestFilterAdapter.TestViewHolder> {
    private ArrayList<StateModel> items;
    private FilterByTest activity;
    /**
     * Package-private so that FilterTestClickListener can reach it.
     */
    TestFilterAdapter.TestCheckListener listener;

    public TestFilterAdapter(FilterByTest activity, ArrayList<StateModel> items, TestFilterAdapter.TestCheckListener listener) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(TestFilterAdapter.TestViewHolder holder, final int position) {
        try {
            StateModel state = items.get(position);
            holder.label.setText(state.getStateName());
            // The click listener parses this position back from the tag. It is refreshed every
            // bind because holders are recycled.
            holder.checkBox.setTag(position);
            holder.checkBox.setOnClickListener(new FilterTestClickListener(this));
            // A selected id of -1 or below means nothing is selected. With a selected id of 2,
            // only the row whose id is 2 is ticked and all other rows are cleared.
            if (activity.getSelectedStateId() > -1 && activity.getSelectedStateId() == state.getId()) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
        } catch (Exception e) {
            // The exception is printed and not rethrown, so the rest of this bind is skipped.
            e.printStackTrace();
        }
    }

    @Override
    public TestFilterAdapter.TestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item, parent, false);
        return new TestFilterAdapter.TestViewHolder(v);
    }

    public StateModel getItem(int position) {
        return items.get(position);
    }

    public interface TestCheckListener {
        void onItemChecked(int position, boolean checked);
    }

    public class TestViewHolder extends RecyclerView.ViewHolder {
        public TextView label;
        public CheckBox checkBox;

        public TestViewHolder(View itemView) {
            super(itemView);
            label = (TextView) itemView.findViewById(R.id.lblListItem);
            checkBox = (CheckBox) itemView.findViewById((R.id.lstcheckBox));
        }
    }

}
