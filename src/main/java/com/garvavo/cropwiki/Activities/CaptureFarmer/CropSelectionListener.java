/*
 * Check-box callback for the crop list in MajorCropsSearch. It keeps that screen's selectedCrops
 * in step with the checked rows by storing each crop's id as a string.
 */
package com.garvavo.cropwiki.Activities.CaptureFarmer;

import com.garvavo.cropwiki.adapter.CropAdapter;

class CropSelectionListener implements CropAdapter.CropSelectListener {
    final MajorCropsSearch search;

    CropSelectionListener(MajorCropsSearch search) {
        super();
        this.search = search;
    }

    @Override
    public void onItemChecked(int position, boolean flag) {
        try {
            if (flag) {
                // The contains check stops an id from being added twice when a row is checked
                // again. For example, id 12 is stored once as "12".
                if (!this.search.selectedCrops.contains(String.valueOf(this.search.adapter.getCrop(position).getId()))) {
                    this.search.selectedCrops.add(String.valueOf(this.search.adapter.getCrop(position).getId()));
                }
                return;
            }
            // Unchecking removes the first matching id string. An id that is not in the list
            // leaves it unchanged.
            this.search.selectedCrops.remove(String.valueOf(this.search.adapter.getCrop(position).getId()));
        } catch (Exception e) {
            // Exceptions, including a null selectedCrops or a bad position, are printed and the
            // selection stays as it was.
            e.printStackTrace();
        }
    }

}
