/*
 * Lists crop types as checkbox rows for the ActivityEditFarmer screen and ticks those whose ids
 * are in that activity's major-crop selection. Each bind tags the checkbox with its row position
 * and attaches an EditFarmerCropClickListener. That listener reports the position and new state to
 * the constructor's callback. Because the adapter only reads the selection, the callback must
 * update it for the tick to remain after a rebind.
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

public class EditFarmerCropAdapter extends RecyclerView.Adapter<EditFarmerCropAdapter.EditFarmerCropViewHolder> {

    /**
     * The caller's own list, not a copy; getItems hands the same object back.
     */
    private ArrayList<CropType> items;
    private ActivityEditFarmer activity;
    /**
     * Package-private so EditFarmerCropClickListener in this package can reach it.
     */
    EditFarmerCropCheckListener listener;

    public EditFarmerCropAdapter(ActivityEditFarmer activity, ArrayList<CropType> items, EditFarmerCropCheckListener listener) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(EditFarmerCropViewHolder holder, int position){
        try
        {
            CropType item = items.get(position);
            holder.label.setText(item.getCropName());
            holder.checkBox.setTag(position);
            holder.checkBox.setOnClickListener(new EditFarmerCropClickListener(this));

            // A null selection clears every box. Otherwise the id as text, e.g. "4" for id 4,
            // decides the tick. The else is needed because reused views keep old state.
            if(activity.getSelectedMajorCropIds() != null && activity.getSelectedMajorCropIds().contains(String.valueOf(item.getId())))
                holder.checkBox.setChecked(true);
            else
                holder.checkBox.setChecked(false);
        }
        catch (Exception e)
        {
            // Bind failures are printed only, so the list keeps running with that row partly
            // bound.
            e.printStackTrace();
        }
    }

    @Override
    public EditFarmerCropViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // RecyclerView attaches the row later, so it is inflated with attachToRoot false.
        View row = inflater.inflate(R.layout.list_item, parent, false);

        return new EditFarmerCropViewHolder(row);
    }

    public CropType getItem(int position) {

        return items.get(position);
    }

    public class EditFarmerCropViewHolder extends RecyclerView.ViewHolder {

        public TextView label;
        public CheckBox checkBox;

        public EditFarmerCropViewHolder(View view) {
            super(view);
            label = (TextView)view.findViewById(R.id.lblListItem);
            checkBox = (CheckBox)view.findViewById(R.id.lstcheckBox);
        }
    }

    public interface EditFarmerCropCheckListener{

        public void onItemChecked(int item, boolean isChecked);
    }

    public ArrayList<CropType> getItems(){
        return items;
    }
}
