/*
 * Shows crop types as checkbox rows for the ActivityEditFarmer screen and ticks those whose ids
 * are in the activity's current-crop selection. Binding puts the row position in the checkbox tag
 * and attaches an EditFarmerSecondCropClickListener. That listener reports the position and new
 * checked state to the callback supplied at construction. The selection is only read here, so the
 * callback must change it for a tick to be kept when rows are rebound.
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
import com.garvavo.cropwiki.models.CropType;

import java.util.ArrayList;

public class EditFarmerSecondCropAdapter extends RecyclerView.Adapter<EditFarmerSecondCropAdapter.EditFarmerSecondCropViewHolder> {

    /**
     * Stored by reference, so the caller's changes to this list show in getItemCount, binding and
     * getItems.
     */
    private ArrayList<CropType> items;
    private ActivityEditFarmer activity;
    /**
     * Package-private so EditFarmerSecondCropClickListener can invoke it.
     */
    EditFarmerSecondCropCheckListener listener;

    public EditFarmerSecondCropAdapter(ActivityEditFarmer activity, ArrayList<CropType> items, EditFarmerSecondCropCheckListener listener) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(EditFarmerSecondCropViewHolder holder, int position){
        try
        {
            CropType item = items.get(position);
            holder.label.setText(item.getCropName());
            holder.checkBox.setTag(position);
            holder.checkBox.setOnClickListener(new EditFarmerSecondCropClickListener(this));

            // Set on every bind because RecyclerView recycles rows and a box would otherwise keep
            // its old tick. The id is matched as text, so id 11 is looked up as "11".
            if(activity.getSelectedCurrentCropIds() != null && activity.getSelectedCurrentCropIds().contains(String.valueOf(item.getId())))
                holder.checkBox.setChecked(true);
            else
                holder.checkBox.setChecked(false);
        }
        catch (Exception e)
        {
            // An exception here is printed and swallowed, so one row failing does not crash the
            // list.
            e.printStackTrace();
        }
    }

    @Override
    public EditFarmerSecondCropViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The row is not attached on inflation; RecyclerView adds it to the parent itself.
        View row = inflater.inflate(R.layout.list_item, parent, false);

        return new EditFarmerSecondCropViewHolder(row);
    }

    public CropType getItem(int position) {

        return items.get(position);
    }

    public class EditFarmerSecondCropViewHolder extends RecyclerView.ViewHolder {

        public TextView label;
        public CheckBox checkBox;

        public EditFarmerSecondCropViewHolder(View view) {
            super(view);
            label = (TextView)view.findViewById(R.id.lblListItem);
            checkBox = (CheckBox)view.findViewById(R.id.lstcheckBox);
        }
    }

    public interface EditFarmerSecondCropCheckListener {

        public void onItemChecked(int item, boolean isChecked);
    }

    public ArrayList<CropType> getItems(){
        return items;
    }
}
