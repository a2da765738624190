/*
 * Handles the server's reply to a sync request by parsing the body as JSON and reading an integer
 * "status" when that key is present. A body that is not JSON, or a status that cannot be read as a
 * number, raises an exception that is printed.
 */
package com.garvavo.cropwiki.adapter;

import org.json.JSONObject;

class SyncSuccessListener implements com.android.volley.Response.Listener<String> {
    final FarmerListAdapter adapter;

    SyncSuccessListener(FarmerListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResponse(String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            if (jsonObject.has("status")) {
                int i = jsonObject.getInt("status");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
