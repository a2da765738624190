/*
 * Lists districts as checkbox rows for the FilterByTest activity and ticks only the one whose id
 * matches the activity's selected district id. Each bind tags the checkbox with its position and
 * attaches a FilterByTestClickListener. That listener hands the position and new state to the
 * constructor's callback. Nothing here writes the selected id, so the callback must update it for
 * the tick to follow a click after rebinding.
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
import com.garvavo.cropwiki.models.District;

import java.util.ArrayList;

public class FilterByTestDistrictAdapter extends RecyclerView.Adapter<FilterByTestDistrictAdapter.FilterByTestViewHolder> {

    private ArrayList<District> items;
    private FilterByTest activity;
    /**
     * Package-private so FilterByTestClickListener can reach it.
     */
    FilterByTestCheckListener listener;

    public FilterByTestDistrictAdapter(FilterByTest activity, ArrayList<District> items, FilterByTestCheckListener listener) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(FilterByTestViewHolder holder, int position){
        try
        {
            District item = items.get(position);
            holder.label.setText(item.getDistirctName());
            holder.checkBox.setTag(position);
            holder.checkBox.setOnClickListener(new FilterByTestClickListener(this));

            // An id of -1 or lower means no district is chosen, so every row is cleared. With 12
            // selected, only the district with id 12 is ticked. The else keeps recycled boxes from
            // holding stale ticks.
            if(activity.getSelectedDistrictId() > -1 && activity.getSelectedDistrictId() == item.getId())
                holder.checkBox.setChecked(true);
            else
                holder.checkBox.setChecked(false);
        }
        catch (Exception e)
        {
            // Bind errors are printed and swallowed, leaving that row partly bound.
            e.printStackTrace();
        }
    }

    @Override
    public FilterByTestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // RecyclerView attaches rows itself, so attachToRoot is false.
        View row = inflater.inflate(R.layout.list_item, parent, false);

        return new FilterByTestViewHolder(row);
    }

    public District getItem(int position) {

        return items.get(position);
    }

    public class FilterByTestViewHolder extends RecyclerView.ViewHolder {

        public TextView label;
        public CheckBox checkBox;

        public FilterByTestViewHolder(View view) {
            super(view);
            label = (TextView)view.findViewById(R.id.lblListItem);
            checkBox = (CheckBox)view.findViewById(R.id.lstcheckBox);
        }
    }

    public interface FilterByTestCheckListener{

        public void onItemChecked(int item, boolean isChecked);
    }
}
