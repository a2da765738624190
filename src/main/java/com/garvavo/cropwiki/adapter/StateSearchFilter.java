/*
 * Narrows StateSearchAdapter's list to the states whose names contain the search text, ignoring
 * case, and hands the result back to the adapter. performFiltering builds the list, and
 * publishResults stores it in the adapter and redraws every row.
 */
package com.garvavo.cropwiki.adapter;

import android.widget.Filter;

import com.garvavo.cropwiki.models.StateModel;

import java.util.ArrayList;
import java.util.List;

class StateSearchFilter extends Filter {
    final StateSearchAdapter adapter;

    StateSearchFilter(StateSearchAdapter searchAdapter) {
        adapter = searchAdapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        String filterString = constraint.toString();
        // Empty text restores the full list and does not notify the search listener.
        if (filterString.isEmpty()) {
            adapter.filteredItems = adapter.items;
        } else {
            // The listener hears the lowercased text before the matching is done.
            adapter.searchListener.onSearchTextChanged(filterString.toLowerCase());
            List<StateModel> filteredList = new ArrayList<>();
            for (StateModel obj : adapter.items) {
                // This is a case-insensitive substring test. For example, "AR" keeps every state
                // whose lowercased name contains "ar", anywhere in the name.
                if (obj.getStateName().toLowerCase().contains(filterString.toLowerCase())) {
                    filteredList.add(obj);
                }
            }
            adapter.filteredItems = filteredList;
        }
        FilterResults filterResults = new FilterResults();
        filterResults.values = adapter.filteredItems;
        return filterResults;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // The cast holds because both branches above produce an ArrayList. notifyDataSetChanged
        // then rebinds every row against the new list.
        adapter.filteredItems = (ArrayList<StateModel>) results.values;
        adapter.notifyDataSetChanged();
    }

}
