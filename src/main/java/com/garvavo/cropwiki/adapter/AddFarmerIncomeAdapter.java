/*
 * Lists annual income bands as checkbox rows for the AddFarmer activity and ticks the row whose id
 * matches the activity's one selected income. Binding tags each checkbox with its position and
 * attaches an AddFarmerIncomeClickListener, which reports the position and new state to the
 * constructor's listener. Nothing here unticks other rows, so keeping a single choice depends on
 * the callback updating the selection and the list being rebound.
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
import com.garvavo.cropwiki.models.AnnualIncome;

import java.util.ArrayList;

public class AddFarmerIncomeAdapter extends RecyclerView.Adapter<AddFarmerIncomeAdapter.AddFarmerIncomeViewHolder> {

    private ArrayList<AnnualIncome> items;
    private AddFarmer activity;
    /**
     * Package-private so AddFarmerIncomeClickListener can reach it.
     */
    AddFarmerIncomeCheckListener listener;

    public AddFarmerIncomeAdapter(AddFarmer activity, ArrayList<AnnualIncome> items, AddFarmerIncomeCheckListener listener) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(AddFarmerIncomeViewHolder holder, int position){
        try
        {
            AnnualIncome item = items.get(position);
            holder.label.setText(item.getAnnualIncomeName());
            holder.checkBox.setTag(position);
            holder.checkBox.setOnClickListener(new AddFarmerIncomeClickListener(this));

            // With no income selected, every row is cleared; a selection with id 2 ticks the row
            // whose item id is 2. The box is set on every bind because row views are reused.
            if(activity.getSelectedIncome() != null && activity.getSelectedIncome().getId() == item.getId())
                holder.checkBox.setChecked(true);
            else
                holder.checkBox.setChecked(false);
        }
        catch (Exception e)
        {
            // Binding errors are only printed, leaving that row partly bound rather than stopping
            // the list.
            e.printStackTrace();
        }
    }

    @Override
    public AddFarmerIncomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflated unattached, because RecyclerView adds the row to the parent itself.
        View row = inflater.inflate(R.layout.list_item, parent, false);

        return new AddFarmerIncomeViewHolder(row);
    }

    public AnnualIncome getItem(int position) {

        return items.get(position);
    }

    public class AddFarmerIncomeViewHolder extends RecyclerView.ViewHolder {

        public TextView label;
        public CheckBox checkBox;

        public AddFarmerIncomeViewHolder(View view) {
            super(view);
            label = (TextView)view.findViewById(R.id.lblListItem);
            checkBox = (CheckBox)view.findViewById(R.id.lstcheckBox);
        }
    }

    public interface AddFarmerIncomeCheckListener{

        public void onItemChecked(int item, boolean isChecked);
    }
}
