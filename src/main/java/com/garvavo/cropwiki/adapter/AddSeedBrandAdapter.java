/*
 * Shows seed brands as a checkbox list for the add-farmer screen. Each row's tick is worked out
 * again on every bind from the activity's selected seed brand ids. A tap goes through
 * AddSeedClickListener to the SeedBrandCheckListener, with the row position read from the checkbox
 * tag. The adapter only reads the selection, so recording a tap is left to the listener; otherwise
 * the next bind shows the old state again.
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
import com.garvavo.cropwiki.models.SeedBrand;

import java.util.ArrayList;

public class AddSeedBrandAdapter extends RecyclerView.Adapter<AddSeedBrandAdapter.SeedBrandViewHolder> {

    private ArrayList<SeedBrand> items;
    private AddFarmer activity;
    /**
     * Package-private so that AddSeedClickListener can reach it through the adapter it holds.
     */
    AddSeedBrandAdapter.SeedBrandCheckListener listener;

    public AddSeedBrandAdapter(AddFarmer activity, ArrayList<SeedBrand> items, AddSeedBrandAdapter.SeedBrandCheckListener listener) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(AddSeedBrandAdapter.SeedBrandViewHolder holder, final int position) {
        try {
            SeedBrand seedBrand = items.get(position);
            holder.label.setText(seedBrand.getSeedBrandName());
            // The click listener parses this tag back into the row index. It is set again on every
            // bind because a recycled row can move to another position.
            holder.checkBox.setTag(position);
            holder.checkBox.setOnClickListener(new AddSeedClickListener(this));
            // Ids are compared as text, so a brand with id 12 is ticked only when the selection
            // contains "12". Both branches set the box, so a recycled row never keeps an old tick,
            // and a null selection ticks nothing.
            if (activity.getSelectedSeedBrandIds() != null && activity.getSelectedSeedBrandIds().contains(String.valueOf(seedBrand.getId()))) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
        } catch (Exception e) {
            // The exception is printed and not rethrown, so the rest of this bind is skipped for
            // the row.
            e.printStackTrace();
        }
    }

    @Override
    public AddSeedBrandAdapter.SeedBrandViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item, parent, false);
        return new AddSeedBrandAdapter.SeedBrandViewHolder(v);
    }

    public SeedBrand getItem(int position) {
        return items.get(position);
    }

    public ArrayList<SeedBrand> getItems() {
        return items;
    }

    public interface SeedBrandCheckListener {
        void onItemChecked(int position, boolean checked);
    }

    public class SeedBrandViewHolder extends RecyclerView.ViewHolder {
        public TextView label;
        public CheckBox checkBox;

        public SeedBrandViewHolder(View itemView) {
            super(itemView);
            label = (TextView) itemView.findViewById(R.id.lblListItem);
            checkBox = (CheckBox) itemView.findViewById((R.id.lstcheckBox));
        }
    }
}
