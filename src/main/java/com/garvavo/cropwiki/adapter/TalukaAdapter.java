/*
 * Shows talukas for AddFarmer as a single-choice checkbox list. Each bind writes the row position
 * into the checkbox tag, attaches a CheckClickListener built with this adapter, and checks the box
 * only when the activity's getSelectedTaluka() has the same id as the row; with no taluka selected
 * every row is unchecked. Because selection is read from the activity on each bind, other rows
 * clear only after the activity changes its selection and the adapter is notified.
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
import com.garvavo.cropwiki.models.Taluka;

import java.util.ArrayList;

public class TalukaAdapter extends RecyclerView.Adapter<TalukaAdapter.TalukaViewHolder> {
    /**
     * Held by reference as passed in, so the row count follows changes the caller makes to this
     * list once the adapter is notified.
     */
    private ArrayList<Taluka> talukas;
    private AddFarmer activity;
    TalukaSelectListener listener;


    public TalukaAdapter(AddFarmer activity, ArrayList<Taluka> talukas, TalukaAdapter.TalukaSelectListener listener) {
        this.activity = activity;
        this.talukas = talukas;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return talukas.size();
    }

    @Override
    public void onBindViewHolder(final TalukaViewHolder holder, final int position) {
        try {
            final Taluka ctrm = talukas.get(position);
            holder.talukaName.setText(ctrm.getTalukaName());
            // Rewritten on every bind so a recycled checkbox carries the position it shows now.
            holder.checkBox.setTag(position);
            holder.checkBox.setOnClickListener(new CheckClickListener(this));

            if (activity.getSelectedTaluka() != null) {
                // With a selected id of 8, only the row whose taluka id is 8 is checked, and
                // rebinding a previously checked row unchecks it.
                if (activity.getSelectedTaluka().getId() == ctrm.getId())
                    holder.checkBox.setChecked(true);
                else
                    holder.checkBox.setChecked(false);
            } else
                holder.checkBox.setChecked(false);


        } catch (Exception e) {
            // Binding errors are printed and the row keeps whatever was set before the failure.
            e.printStackTrace();
        }


    }

    @Override
    public TalukaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item, parent, false);
        return new TalukaViewHolder(view);
    }

    public class TalukaViewHolder extends RecyclerView.ViewHolder {
        public TextView talukaName;
        public CheckBox checkBox;

        public TalukaViewHolder(View view) {
            super(view);
            talukaName = (TextView) view.findViewById(R.id.lblListItem);
            checkBox = (CheckBox) view.findViewById(R.id.lstcheckBox);
        }
    }

    public Taluka getTaluka(int position) {
        return talukas.get(position);
    }

    public interface TalukaSelectListener {
        void onItemChecked(int position, boolean isChecked);
    }


}
