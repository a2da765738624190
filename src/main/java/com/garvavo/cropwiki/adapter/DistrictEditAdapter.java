/*
 * Shows districts for ActivityEditFarmer as a single-choice checkbox list. Each bind stores the
 * row position in the checkbox tag, attaches a DistrictEditCheckClickListener that reports user
 * clicks to the DistrictEditSelectListener, and checks the box only for the district whose id
 * equals the activity's getDistrictId.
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
import com.garvavo.cropwiki.models.District;

import java.util.ArrayList;

public class DistrictEditAdapter extends RecyclerView.Adapter<DistrictEditAdapter.DistrictEditViewHolder> {
    private ArrayList<District> districts;
    private ActivityEditFarmer activity;
    DistrictEditSelectListener listener;


    public DistrictEditAdapter(ActivityEditFarmer activity, ArrayList<District> districts, DistrictEditSelectListener listener) {
        this.activity = activity;
        this.districts = districts;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return districts.size();
    }

    @Override
    public void onBindViewHolder(final DistrictEditViewHolder holder, final int position) {
        try {
            final District ctrm = districts.get(position);
            holder.nameView.setText(ctrm.getDistirctName());
            holder.checkBox.setTag(position);
            // A click listener fires only for user taps, so the setChecked calls below do not
            // report back to the listener.
            holder.checkBox.setOnClickListener(new DistrictEditCheckClickListener(this));

            // Values below 0 mean no district is chosen and every row is unchecked; with
            // getDistrictId() returning 3, only the row whose id is 3 is checked.
            if (activity.getDistrictId() > -1) {
                if (activity.getDistrictId() == ctrm.getId()) {
                    holder.checkBox.setChecked(true);
                } else {
                    holder.checkBox.setChecked(false);
                }
            } else
                holder.checkBox.setChecked(false);
        } catch (Exception e) {
            // Binding errors are printed and the row keeps whatever was set before the failure.
            e.printStackTrace();
        }


    }

    @Override
    public DistrictEditViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item, parent, false);
        return new DistrictEditViewHolder(view);
    }

    public class DistrictEditViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public CheckBox checkBox;

        public DistrictEditViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.lblListItem);
            checkBox = (CheckBox) view.findViewById(R.id.lstcheckBox);
        }
    }

    public District getDistrict(int position) {
        return districts.get(position);
    }

    public interface DistrictEditSelectListener {
        void onItemChecked(int position, boolean isChecked);
    }


}
