/*
 * Shows crop types as checkbox rows for the ActivityEditFarmer screen and ticks those whose ids
 * are in the activity's next-crop selection. Each bind tags the checkbox with its position and
 * attaches an EditFarmerThirdCropClickListener. That listener forwards the position and new state
 * to the constructor's callback. This adapter only reads the selection, so the callback must
 * record the change for the tick to survive a rebind.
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

public class EditFarmerThirdCropAdapter extends RecyclerView.Adapter<EditFarmerThirdCropAdapter.EditFarmerThirdCropViewHolder> {

    /**
     * The caller's list object itself, so edits made through it are seen by getItemCount and
     * binding.
     */
    private ArrayList<CropType> items;
    private ActivityEditFarmer activity;
    /**
     * Package-private so EditFarmerThirdCropClickListener can call it directly.
     */
    EditFarmerThirdCropCheckListener listener;

    public EditFarmerThirdCropAdapter(ActivityEditFarmer activity, ArrayList<CropType> items, EditFarmerThirdCropCheckListener listener) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(EditFarmerThirdCropViewHolder holder, int position){
        try
        {
            CropType item = items.get(position);
            holder.label.setText(item.getCropName());
            holder.checkBox.setTag(position);
            holder.checkBox.setOnClickListener(new EditFarmerThirdCropClickListener(this));

            // The box is set in both branches so a reused view loses the tick of its earlier crop.
            // A crop with id 20 is ticked only if "20" is in the selection.
            if(activity.getSelectedNextCropIds() != null && activity.getSelectedNextCropIds().contains(String.valueOf(item.getId())))
                holder.checkBox.setChecked(true);
            else
                holder.checkBox.setChecked(false);
        }
        catch (Exception e)
        {
            // Binding errors are printed and ignored, leaving that row partly bound rather than
            // crashing.
            e.printStackTrace();
        }
    }

    @Override
    public EditFarmerThirdCropViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches each row itself.
        View row = inflater.inflate(R.layout.list_item, parent, false);

        return new EditFarmerThirdCropViewHolder(row);
    }

    public CropType getItem(int position) {

        return items.get(position);
    }

    public class EditFarmerThirdCropViewHolder extends RecyclerView.ViewHolder {

        public TextView label;
        public CheckBox checkBox;

        public EditFarmerThirdCropViewHolder(View view) {
            super(view);
            label = (TextView)view.findViewById(R.id.lblListItem);
            checkBox = (CheckBox)view.findViewById(R.id.lstcheckBox);
        }
    }

    public interface EditFarmerThirdCropCheckListener {

        public void onItemChecked(int item, boolean isChecked);
    }

    public ArrayList<CropType> getItems(){
        return items;
    }
}
