/*
 * Hides the favorites fragment's progress; VarietyMemoryAdapter posts it 500 ms after binding a
 * row.
 */
package com.garvavo.cropwiki.adapters;

class DelayedRefresh implements Runnable {

    final VarietyMemoryAdapter adapter;

    DelayedRefresh(VarietyMemoryAdapter varietymemoryadapter) {
        adapter = varietymemoryadapter;
    }

    @Override
    public void run() {
        adapter.listener.hideProgress();
    }
}
