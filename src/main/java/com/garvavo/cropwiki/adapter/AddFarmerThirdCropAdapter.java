/*
 * Shows crop types as checkbox rows for the AddFarmer activity and ticks those whose ids are in
 * the activity's next-crop selection. On each bind, the checkbox gets its position as a tag and an
 * AddFarmerThirdCropClickListener. That listener passes the position and new checked state to the
 * constructor's callback. The adapter itself never writes the selection, so the callback must
 * update it for ticks to persist across rebinds.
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
import com.garvavo.cropwiki.models.CropType;

import java.util.ArrayList;

public class AddFarmerThirdCropAdapter extends RecyclerView.Adapter<AddFarmerThirdCropAdapter.AddFarmerThirdCropViewHolder> {

    /**
     * Holds the caller's list itself, so getItems and getItemCount reflect the caller's later
     * edits to it.
     */
    private ArrayList<CropType> items;
    private AddFarmer activity;
    /**
     * Package-private so AddFarmerThirdCropClickListener can call it.
     */
    AddFarmerThirdCropCheckListener listener;

    public AddFarmerThirdCropAdapter(AddFarmer activity, ArrayList<CropType> items, AddFarmerThirdCropCheckListener listener) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(AddFarmerThirdCropViewHolder holder, int position){
        try
        {
            CropType item = items.get(position);
            holder.label.setText(item.getCropName());
            holder.checkBox.setTag(position);
            holder.checkBox.setOnClickListener(new AddFarmerThirdCropClickListener(this));

            // Checked state is written on every bind because reused views carry the previous row's
            // state. A crop with id 9 is ticked only if "9" is in the selection.
            if(activity.getSelectedNextCropIds() != null && activity.getSelectedNextCropIds().contains(String.valueOf(item.getId())))
                holder.checkBox.setChecked(true);
            else
                holder.checkBox.setChecked(false);
        }
        catch (Exception e)
        {
            // A failing bind is printed and ignored, leaving that row partly filled.
            e.printStackTrace();
        }
    }

    @Override
    public AddFarmerThirdCropViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches rows itself.
        View row = inflater.inflate(R.layout.list_item, parent, false);

        return new AddFarmerThirdCropViewHolder(row);
    }

    public CropType getItem(int position) {

        return items.get(position);
    }

    public class AddFarmerThirdCropViewHolder extends RecyclerView.ViewHolder {

        public TextView label;
        public CheckBox checkBox;

        public AddFarmerThirdCropViewHolder(View view) {
            super(view);
            label = (TextView)view.findViewById(R.id.lblListItem);
            checkBox = (CheckBox)view.findViewById(R.id.lstcheckBox);
        }
    }

    public interface AddFarmerThirdCropCheckListener{

        public void onItemChecked(int item, boolean isChecked);
    }

    public ArrayList<CropType> getItems(){
        return items;
    }
}
