package com.garvavo.cropwiki.adapters;

class DeferredToggleTask implements Runnable {

    final VarietyAdapter adapter;

    DeferredToggleTask(VarietyAdapter varietyadapter) {
        adapter = varietyadapter;
    }

    @Override
    public void run() {
        // Same branching as DeferredToggleRunnable: with source 0, usesFragment picks the target,
        // and otherwise homeFragment is registered again.
        if (adapter.source == 0) {
            if (adapter.usesFragment)
                adapter.detailFragment.hideLoading();
            else
                adapter.varietyActivity.scheduleRefresh();
        } else
            adapter.homeFragment.registerListener();
    }
}
