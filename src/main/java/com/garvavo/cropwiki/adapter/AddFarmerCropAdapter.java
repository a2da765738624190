/*
 * Shows each crop type as a checkbox row and keeps each box in step with the major-crop ids held
 * by the AddFarmer activity. Each bind stores the row position in the checkbox tag and attaches an
 * AddFarmerCropClickListener. On a click, that listener reads the tag and passes the position and
 * new state to the listener given to the constructor. This adapter never changes the activity's
 * selection, so the callback must update it for later binds to show the new tick.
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

public class AddFarmerCropAdapter extends RecyclerView.Adapter<AddFarmerCropAdapter.AddFarmerCropViewHolder> {

    /**
     * The same list object the caller passed in, so changes made through it change what
     * getItemCount and binding see.
     */
    private ArrayList<CropType> items;
    private AddFarmer activity;
    /**
     * Package-private so AddFarmerCropClickListener in this package can call it directly.
     */
    AddFarmerCropCheckListener listener;

    public AddFarmerCropAdapter(AddFarmer activity, ArrayList<CropType> items, AddFarmerCropCheckListener listener) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(AddFarmerCropViewHolder holder, int position){
        try
        {
            CropType item = items.get(position);
            holder.label.setText(item.getCropName());
            holder.checkBox.setTag(position);
            holder.checkBox.setOnClickListener(new AddFarmerCropClickListener(this));

            // Both branches set the box because RecyclerView reuses row views; without the else, a
            // reused box would keep the tick of the crop it showed before. Ids are looked up as
            // strings, e.g. id 7 as "7".
            if(activity.getSelectedMajorCropIds() != null && activity.getSelectedMajorCropIds().contains(String.valueOf(item.getId())))
                holder.checkBox.setChecked(true);
            else
                holder.checkBox.setChecked(false);
        }
        catch (Exception e)
        {
            // A failure while binding is only printed, so that row stays as far as it got instead
            // of crashing the list.
            e.printStackTrace();
        }
    }

    @Override
    public AddFarmerCropViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Passing false lets RecyclerView attach the row itself while the parent still supplies
        // layout params.
        View row = inflater.inflate(R.layout.list_item, parent, false);

        return new AddFarmerCropViewHolder(row);
    }

    public CropType getItem(int position) {

        return items.get(position);
    }

    public class AddFarmerCropViewHolder extends RecyclerView.ViewHolder {

        public TextView label;
        public CheckBox checkBox;

        public AddFarmerCropViewHolder(View view) {
            super(view);
            label = (TextView)view.findViewById(R.id.lblListItem);
            checkBox = (CheckBox)view.findViewById(R.id.lstcheckBox);
        }
    }

    public interface AddFarmerCropCheckListener{

        public void onItemChecked(int item, boolean isChecked);
    }

    public ArrayList<CropType> getItems(){
        return items;
    }
}
