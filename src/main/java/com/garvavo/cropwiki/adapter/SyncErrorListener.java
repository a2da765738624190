/*
 * Receives failed sync requests from syncFarmer and only prints the error; nothing in the adapter
 * changes.
 */
package com.garvavo.cropwiki.adapter;

class SyncErrorListener implements com.android.volley.Response.ErrorListener {

    final FarmerListAdapter adapter;

    SyncErrorListener(FarmerListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        error.printStackTrace();
    }
}
