/*
 * Lists districts as checkbox rows for the FilterByScreen activity and ticks the row whose id
 * equals the id of the activity's selected state. Each bind tags the checkbox with its position
 * and attaches a FilterByScreenClickListener. That listener reports the position and new state to
 * the constructor's callback. The adapter never changes the selection, so ticks only move once the
 * callback updates it and rows are rebound.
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
import com.garvavo.cropwiki.models.District;

import java.util.ArrayList;

public class FilterByScreenDistrictAdapter extends RecyclerView.Adapter<FilterByScreenDistrictAdapter.FilterByScreenViewHolder> {

    private ArrayList<District> items;
    private FilterByScreen activity;
    /**
     * Package-private so FilterByScreenClickListener can call it.
     */
    FilterByScreenCheckListener listener;

    public FilterByScreenDistrictAdapter(FilterByScreen activity, ArrayList<District> items, FilterByScreenCheckListener listener) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(FilterByScreenViewHolder holder, int position){
        try
        {
            District item = items.get(position);
            holder.label.setText(item.getDistirctName());
            holder.checkBox.setTag(position);
            holder.checkBox.setOnClickListener(new FilterByScreenClickListener(this));

            // A row is ticked when the selected state's id equals this district's id, e.g. both 3.
            // With nothing selected, every box is cleared, which recycled rows need.
            if(activity.getSelectedState() != null && activity.getSelectedState().getId() == item.getId())
            {
                // Both ids are written at error level under the tag "Done" whenever the row is
                // ticked.
                Log.e("Done", ">>>>>>>>" + activity.getSelectedState().getId());
                Log.e("Done", ">>>>>>>>" + item.getId());
                holder.checkBox.setChecked(true);
            }
            else
            {
                // The null test stops the selected-id log from throwing when nothing is selected;
                // the item id below is logged regardless.
                if(activity.getSelectedState() != null)
                    Log.e("Done", ">>>>>>>>" + activity.getSelectedState().getId());
                Log.e("Done", ">>>>>>>>" + item.getId());
                holder.checkBox.setChecked(false);
            }
        }
        catch (Exception e)
        {
            // A bind failure is only printed, so the row stays partly bound and the list keeps
            // working.
            e.printStackTrace();
        }
    }

    @Override
    public FilterByScreenViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflated unattached; RecyclerView adds the row to the parent itself.
        View row = inflater.inflate(R.layout.list_item, parent, false);

        return new FilterByScreenViewHolder(row);
    }

    public District getItem(int position) {

        return items.get(position);
    }

    public class FilterByScreenViewHolder extends RecyclerView.ViewHolder {

        public TextView label;
        public CheckBox checkBox;

        public FilterByScreenViewHolder(View view) {
            super(view);
            label = (TextView)view.findViewById(R.id.lblListItem);
            checkBox = (CheckBox)view.findViewById(R.id.lstcheckBox);
        }
    }

    public interface FilterByScreenCheckListener{

        public void onItemChecked(int item, boolean isChecked);
    }
}
