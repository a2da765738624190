/*
 * Shows seed brands as a checkbox list for the edit-farmer screen. Each bind ticks a row from
 * ActivityEditFarmer's selected seed brand ids. A tap goes through EditSeedClickListener to the
 * EditSeedCheckListener, with the row index read from the checkbox tag. The adapter never changes
 * the selection, so a tap shows up on a later rebind only if the listener records it in the
 * activity.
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
import com.garvavo.cropwiki.models.SeedBrand;

import java.util.ArrayList;

public class EditSeedBrandAdapter extends RecyclerView.Adapter<EditSeedBrandAdapter.EditSeedViewHolder> {
    private ArrayList<SeedBrand> items;
    private ActivityEditFarmer activity;
    /**
     * Left package-private so that EditSeedClickListener can call it.
     */
    EditSeedBrandAdapter.EditSeedCheckListener listener;

    public EditSeedBrandAdapter(ActivityEditFarmer activity, ArrayList<SeedBrand> items, EditSeedCheckListener listener) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(EditSeedBrandAdapter.EditSeedViewHolder holder, final int position) {
        try {
            SeedBrand seedBrand = items.get(position);
            holder.label.setText(seedBrand.getSeedBrandName());
            // This tag is the only link from the clicked view back to the row index. It is set
            // again here because holders are reused across positions.
            holder.checkBox.setTag(position);
            holder.checkBox.setOnClickListener(new EditSeedClickListener(this));
            // The match is on the id's decimal text, so id 3 is ticked only when the selection
            // holds "3". A null selection ticks nothing, and the else branch clears a tick left by
            // a recycled row.
            if (activity.getSelectedSeedBrandIds() != null && activity.getSelectedSeedBrandIds().contains(String.valueOf(seedBrand.getId()))) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
        } catch (Exception e) {
            // The failure is only printed, so the remaining steps of this bind are skipped.
            e.printStackTrace();
        }
    }

    @Override
    public EditSeedBrandAdapter.EditSeedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item, parent, false);
        return new EditSeedBrandAdapter.EditSeedViewHolder(v);
    }

    public SeedBrand getItem(int position) {
        return items.get(position);
    }

    public ArrayList<SeedBrand> getItems() {
        return items;
    }

    public interface EditSeedCheckListener {
        void onItemChecked(int position, boolean checked);
    }

    public class EditSeedViewHolder extends RecyclerView.ViewHolder {
        public TextView label;
        public CheckBox checkBox;

        public EditSeedViewHolder(View itemView) {
            super(itemView);
            label = (TextView) itemView.findViewById(R.id.lblListItem);
            checkBox = (CheckBox) itemView.findViewById((R.id.lstcheckBox));
        }
    }
}
