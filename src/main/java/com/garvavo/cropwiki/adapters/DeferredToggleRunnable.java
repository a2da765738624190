package com.garvavo.cropwiki.adapters;

class DeferredToggleRunnable implements Runnable {

    final VarietyAdapter adapter;

    DeferredToggleRunnable(VarietyAdapter varietyadapter) {
        adapter = varietyadapter;
    }

    @Override
    public void run() {
        // With source 0, usesFragment picks detailFragment or varietyActivity. Any other source
        // registers homeFragment again instead.
        if (adapter.source == 0) {
            if (adapter.usesFragment)
                adapter.detailFragment.hideLoading();
            else
                adapter.varietyActivity.scheduleRefresh();
        } else
            adapter.homeFragment.registerListener();
    }
}
