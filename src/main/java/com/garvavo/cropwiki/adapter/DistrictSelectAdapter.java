/*
 * Shows districts for AddFarmer as a single-choice checkbox list. Each bind stores the row
 * position in the checkbox tag, attaches a DistrictCheckClickListener that reports user clicks to
 * the DistrictSelectItemListener, and checks the box only when the activity's getDistrict() has
 * the same id as the row. Selection lives in the activity, so after a click the activity has to
 * change getDistrict() and the rows must be rebound before other rows clear.
 */
package com.garvavo.cropwiki.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.garvavo.cropwiki.Activities.CaptureFarmer.AddFarmer;
import com.garvavo.cropwiki.R;
import com.garvavo.cropwiki.models.District;

import java.util.ArrayList;

public class DistrictSelectAdapter extends RecyclerView.Adapter<DistrictSelectAdapter.DistrictSelectViewHolder> {
    private ArrayList<District> districts;
    private AddFarmer activity;
    DistrictSelectItemListener listener;


    public DistrictSelectAdapter(AddFarmer activity, ArrayList<District> districts, DistrictSelectItemListener listener) {
        this.activity = activity;
        this.districts = districts;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return districts.size();
    }

    @Override
    public void onBindViewHolder(final DistrictSelectViewHolder holder, final int position) {
        try {
            final District ctrm = districts.get(position);
            holder.nameView.setText(ctrm.getDistirctName());
            holder.checkBox.setTag(position);
            // A click listener fires only for user taps, so the setChecked calls below do not
            // report back to the listener.
            holder.checkBox.setOnClickListener(new DistrictCheckClickListener(this));

            // With no district chosen every row is unchecked; with a chosen id of 5 only the row
            // whose id is 5 is checked.
            if (activity.getDistrict() != null) {
                if (activity.getDistrict().getId() == ctrm.getId()) {
                    // Both ids are logged at error level on every bind, whether they match or not.
                    Log.e("Done", ">>>>>>>>" + activity.getDistrict().getId());
                    Log.e("Done", ">>>>>>>>" + ctrm.getId());
                    holder.checkBox.setChecked(true);
                } else {
                    Log.e("Done", ">>>>>>>>" + activity.getDistrict().getId());
                    Log.e("Done", ">>>>>>>>" + ctrm.getId());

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
    public DistrictSelectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item, parent, false);
        return new DistrictSelectViewHolder(view);
    }

    public class DistrictSelectViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public CheckBox checkBox;

        public DistrictSelectViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.lblListItem);
            checkBox = (CheckBox) view.findViewById(R.id.lstcheckBox);
        }
    }

    public District getDistrict(int position) {
        return districts.get(position);
    }

    public interface DistrictSelectItemListener {
        void onItemChecked(int position, boolean isChecked);
    }


}
