/*
 * Shows districts as a checkable list for AddFarmer. Each bind writes the row position into the
 * checkbox tag, attaches a DistrictCheckedChangeListener that forwards state changes to the
 * DistrictSelectListener, and then sets the checked state from whether the activity's
 * getSelectedStateIds contains the district id as a string.
 */
package com.garvavo.cropwiki.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.garvavo.cropwiki.Activities.CaptureFarmer.AddFarmer;
import com.garvavo.cropwiki.R;
import com.garvavo.cropwiki.models.District;

import java.util.ArrayList;

public class DistrictAdapter extends RecyclerView.Adapter<DistrictAdapter.DistrictViewHolder> {
    private ArrayList<District> districts;
    private AddFarmer activity;
    DistrictSelectListener listener;


    public DistrictAdapter(AddFarmer activity, ArrayList<District> districts, DistrictSelectListener listener) {
        this.activity = activity;
        this.districts = districts;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return districts.size();
    }

    @Override
    public void onBindViewHolder(final DistrictViewHolder holder, final int position) {
        try {
            final District ctrm = districts.get(position);
            holder.nameView.setText(ctrm.getDistirctName());
            holder.checkBox.setTag(position);
            // Because this listener is attached before the setChecked calls below, a bind that
            // changes the box's state also fires onItemChecked for this position, not only user
            // taps.
            holder.checkBox.setOnCheckedChangeListener(new DistrictCheckedChangeListener(this));

            if (activity.getSelectedStateIds() != null) {
                // Ids are compared as strings: district id 12 is checked only when the collection
                // contains "12".
                if (activity.getSelectedStateIds().contains(String.valueOf(ctrm.getId())))
                    holder.checkBox.setChecked(true);
                else
                    holder.checkBox.setChecked(false);
            } else
                holder.checkBox.setChecked(false);
        } catch (Exception e) {
            // Binding errors are printed and the row keeps whatever was set before the failure.
            e.printStackTrace();
        }


    }

    @Override
    public DistrictViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item, parent, false);
        return new DistrictViewHolder(view);
    }

    public class DistrictViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public CheckBox checkBox;

        public DistrictViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.lblListItem);
            checkBox = (CheckBox) view.findViewById(R.id.lstcheckBox);
        }
    }

    public District getDistrict(int position) {
        return districts.get(position);
    }

    public interface DistrictSelectListener {
        void onItemChecked(int position, boolean isChecked);
    }
}
