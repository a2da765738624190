/*
 * Shows variety detail rows, each pairing a display label with a value from an OrderedLabel. The
 * label text is found by uppercasing the item's key and looking it up in the labels map. Rows
 * whose key or value is null, empty or "NA" are collapsed rather than removed, so getItemCount
 * still counts them.
 */
package com.garvavo.cropwiki.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvavo.cropwiki.R;
import com.garvavo.cropwiki.fragments.VarietyDetailsFragment2;
import com.garvavo.cropwiki.models.OrderedLabel;

import java.util.ArrayList;
import java.util.HashMap;

public class VarietyDetailsAdapter extends RecyclerView.Adapter<VarietyDetailsAdapter.VarietyDetailsViewHolder> {

    ArrayList<OrderedLabel> items ;
    /**
     * A raw map whose keys are matched against uppercased item keys and whose values are shown
     * through toString.
     */
    private HashMap labels ;

    public VarietyDetailsAdapter(ArrayList<OrderedLabel> items, HashMap labels, Context context) {
        this.items = items;
        this.labels = labels;
    }
    public VarietyDetailsAdapter(ArrayList<OrderedLabel> items, HashMap labels, VarietyDetailsFragment2 varietyDetailsFragment) {
        this.items = items;
        this.labels = labels;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    public class VarietyDetailsViewHolder extends RecyclerView.ViewHolder {
        final TextView labelView;
        final TextView valueView;
        final View bottomLine;

        public VarietyDetailsViewHolder(View view) {
            super(view);
            labelView = (TextView) view.findViewById(R.id.tv_Listitem_VarietyDetails_Label);
            valueView = (TextView) view.findViewById(R.id.tv_Listitem_VarietyDetails_Text);
            bottomLine = (View)view.findViewById(R.id.viewBottomLine);
        }
    }

    @Override
    public VarietyDetailsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_varietydetails_row, parent, false);
        return new VarietyDetailsViewHolder(view);
    }


    /**
     * Visibility is set in both branches because recycled holders keep the state of the last row
     * they showed.
     */
    @Override
    public void onBindViewHolder(VarietyDetailsViewHolder holder, int position1) {
        try {

            // For example, key "yield" with value "40" shows labels.get("YIELD") beside "40",
            // while the same key with value "NA" or "" collapses the row.
            if (items.get(position1).getKey() != null && !items.get(position1).getKey().equals("") && !items.get(position1).getKey().equals("NA") && items.get(position1).getValue() != null && !items.get(position1).getValue().equals("NA") && !items.get(position1).getValue().equals("")) {
                OrderedLabel o = items.get(position1);
                // A key absent from labels makes get return null, and the resulting
                // NullPointerException is caught below, leaving the holder's views as they were.
                holder.labelView.setText(labels.get(o.getKey().toString().toUpperCase()).toString());
                holder.valueView.setText( o.getValue());
                holder.labelView.setVisibility(View.VISIBLE);
                holder.valueView.setVisibility(View.VISIBLE);
                holder.bottomLine.setVisibility(View.VISIBLE);
            } else {
                // GONE on all three views collapses the row to no height, so skipped items leave
                // no gap or divider.
                holder.labelView.setVisibility(View.GONE);
                holder.valueView.setVisibility(View.GONE);
                holder.bottomLine.setVisibility(View.GONE);
            }

        }
        catch(Exception e)
        {
e.printStackTrace();        }

    }

}
