/*
 * Shows crop types as checkbox rows for the AddFarmer activity and ticks those whose ids appear in
 * the activity's current-crop selection. Each bind tags the checkbox with its position and gives
 * it an AddFarmerSecondCropClickListener. That listener relays the position and new state to the
 * callback passed to the constructor. The adapter only reads the selection, so the callback has to
 * change it for the tick to survive a rebind.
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

public class AddFarmerSecondCropAdapter extends RecyclerView.Adapter<AddFarmerSecondCropAdapter.AddFarmerSecondCropViewHolder> {

    /**
     * Kept by reference, not copied, so getItems returns the very list the caller supplied.
     */
    private ArrayList<CropType> items;
    private AddFarmer activity;
    /**
     * Left package-private for AddFarmerSecondCropClickListener's direct call.
     */
    AddFarmerSecondCropCheckListener listener;

    public AddFarmerSecondCropAdapter(AddFarmer activity, ArrayList<CropType> items, AddFarmerSecondCropCheckListener listener) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(AddFarmerSecondCropViewHolder holder, int position){
        try
        {
            CropType item = items.get(position);
            holder.label.setText(item.getCropName());
            holder.checkBox.setTag(position);
            holder.checkBox.setOnClickListener(new AddFarmerSecondCropClickListener(this));

            // Set in both branches so a recycled view drops the tick of its previous crop. The
            // item id is turned into text before the lookup, e.g. 15 becomes "15".
            if(activity.getSelectedCurrentCropIds() != null && activity.getSelectedCurrentCropIds().contains(String.valueOf(item.getId())))
                holder.checkBox.setChecked(true);
            else
                holder.checkBox.setChecked(false);
        }
        catch (Exception e)
        {
            // Exceptions are printed and swallowed, so one bad row cannot crash the list.
            e.printStackTrace();
        }
    }

    @Override
    public AddFarmerSecondCropViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Not attached here; RecyclerView adds the row, while the parent gives it layout params.
        View row = inflater.inflate(R.layout.list_item, parent, false);

        return new AddFarmerSecondCropViewHolder(row);
    }

    public CropType getItem(int position) {

        return items.get(position);
    }

    public class AddFarmerSecondCropViewHolder extends RecyclerView.ViewHolder {

        public TextView label;
        public CheckBox checkBox;

        public AddFarmerSecondCropViewHolder(View view) {
            super(view);
            label = (TextView)view.findViewById(R.id.lblListItem);
            checkBox = (CheckBox)view.findViewById(R.id.lstcheckBox);
        }
    }

    public interface AddFarmerSecondCropCheckListener{

        public void onItemChecked(int item, boolean isChecked);
    }

    public ArrayList<CropType> getItems(){
        return items;
    }
}
