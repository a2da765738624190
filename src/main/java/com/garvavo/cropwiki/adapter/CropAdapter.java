/*
 * Shows crops as a checkable list for MajorCropsSearch, one row per CropType in the given list.
 * Each bind sets the name, stores the row position as the checkbox tag and attaches a
 * CropCheckClickListener, which reads the tag back and reports the click to the
 * CropSelectListener. Checked state is not kept here but recomputed on every bind from the
 * activity's getSelectedCrops, so the activity must update that collection when notified or
 * recycled rows show the old state.
 */
package com.garvavo.cropwiki.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvavo.cropwiki.Activities.CaptureFarmer.MajorCropsSearch;
import com.garvavo.cropwiki.R;
import com.garvavo.cropwiki.models.CropType;

import java.util.ArrayList;

public class CropAdapter extends RecyclerView.Adapter<CropAdapter.CropViewHolder> {
    /**
     * Held by reference as passed in, so the row count and contents follow changes the caller
     * makes to this list once the adapter is notified.
     */
    private ArrayList<CropType> crops;
    private MajorCropsSearch activity;
    CropSelectListener listener;


    public CropAdapter(MajorCropsSearch activity, ArrayList<CropType> crops, CropSelectListener listener) {
        this.activity = activity;
        this.crops = crops;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return crops.size();
    }

    @Override
    public void onBindViewHolder(final CropViewHolder holder, final int position) {
        try {
            final CropType ctrm = crops.get(position);
            holder.nameView.setText(ctrm.getCropName());
            // The tag is rewritten on every bind so a recycled checkbox reports the position it
            // shows now, not the one it was first bound to.
            holder.checkBox.setTag(position);
            // A click listener fires only for user taps, so the setChecked calls below never
            // report back to the listener.
            holder.checkBox.setOnClickListener(new CropCheckClickListener(this));

            if (activity.getSelectedCrops() != null) {
                // Selection is matched on the crop id as a string, so an id of 7 is checked only
                // if the collection holds "7".
                if (activity.getSelectedCrops().contains(String.valueOf(ctrm.getId())))
                    holder.checkBox.setChecked(true);
                else
                    holder.checkBox.setChecked(false);
            } else
                holder.checkBox.setChecked(false);

        } catch (Exception e) {
            // Any failure during binding is printed and the row keeps whatever was set before the
            // failure.
            e.printStackTrace();
        }
    }

    @Override
    public CropViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item, parent, false);
        return new CropViewHolder(view);
    }

    public class CropViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public CheckBox checkBox;
        public LinearLayout rowView;

        public CropViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.lblListItem);
            checkBox = (CheckBox) view.findViewById(R.id.lstcheckBox);
            rowView = (LinearLayout) view.findViewById(R.id.ll_row);
        }
    }

    public CropType getCrop(int position) {
        return crops.get(position);
    }

    public interface CropSelectListener {
        void onItemChecked(int position, boolean isChecked);
    }

}
