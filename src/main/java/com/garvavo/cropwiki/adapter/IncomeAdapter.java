/*
 * Shows a list of AnnualIncome entries as rows with a label and a CheckBox. Each bind stores the
 * row position in the CheckBox tag and attaches a CheckBoxClickListener, which reads that tag and
 * calls the OnItemCheckedListener given to the constructor; the listener field is package-visible
 * so that class can reach it. Which box shows as checked comes from activity.getIncomeId() at bind
 * time.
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
import com.garvavo.cropwiki.models.AnnualIncome;

import java.util.ArrayList;

public class IncomeAdapter extends RecyclerView.Adapter<IncomeAdapter.ViewHolder> {

    private ArrayList<AnnualIncome> incomes;
    private ActivityEditFarmer activity;
    public interface OnItemCheckedListener {
    void onItemChecked(int position, boolean isChecked);
}
OnItemCheckedListener listener;

    public IncomeAdapter(ActivityEditFarmer activity, ArrayList<AnnualIncome> mlistdata,OnItemCheckedListener listener){
        this.activity=activity;
        this.incomes =mlistdata;
        this.listener=listener;


    }
    @Override
    public int getItemCount() {
        return incomes.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder vholder, int pos) {
        try {
            AnnualIncome district = incomes.get(pos);
            vholder.label.setText(district.getAnnualIncomeName());
            // The tag is the adapter position at bind time, and CheckBoxClickListener turns it
            // back into an int with Integer.parseInt.
            vholder.checkBox.setTag(pos);
            vholder.checkBox.setOnClickListener(new CheckBoxClickListener(this));
            // The checked state is set on every bind because recycled holders keep the previous
            // row's state; for example, with getIncomeId() 3 only the row whose id is 3 is
            // checked, and with -1 or less every row is unchecked.
            if (activity.getIncomeId() > -1) {
                if (activity.getIncomeId() == district.getId()) {
                    vholder.checkBox.setChecked(true);
                } else {
                    vholder.checkBox.setChecked(false);
                }
            }
            else {
                vholder.checkBox.setChecked(false);
            }
        }catch (Exception e){e.printStackTrace();}


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item, viewGroup, false);
        return new ViewHolder(v);

    }

    public AnnualIncome getIncome(int pos){
        return incomes.get(pos);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView label;

        public CheckBox checkBox;
        public ViewHolder(View itemView) {
            super(itemView);
            label=itemView.findViewById(R.id.lblListItem);
            checkBox=itemView.findViewById(R.id.lstcheckBox);


        }
    }
}
