package com.garvavo.cropwiki.adapter;

/**
 * Error callback for SyncFarmerRequest. The failure is only printed, and nothing is retried or
 * queued offline.
 */
class SyncErrorListener implements b.a.a.r.a_2 {

    final FarmerListAdapter adapter;

    SyncErrorListener(FarmerListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void a(b.a.a.w error) {
        error.printStackTrace();
    }
}
