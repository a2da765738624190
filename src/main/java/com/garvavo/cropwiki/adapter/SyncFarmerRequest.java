/*
 * Volley POST that syncFarmer builds for one farmer, carrying the sequence number and farmer id as
 * form parameters and the session token as a Bearer header. Volley calls getHeaders and getParams
 * when it sends the request, so the token is read from SessionPrefs at send time rather than at
 * construction.
 */
package com.garvavo.cropwiki.adapter;

import android.util.Base64;

import com.garvavo.cropwiki.Utils.SessionPrefs;

import java.util.HashMap;
import java.util.Map;

class SyncFarmerRequest extends com.android.volley.toolbox.StringRequest {
    final int sequenceNo;
    final String farmerId;
    final FarmerListAdapter adapter;

    SyncFarmerRequest(FarmerListAdapter adapter, int i, String s, com.android.volley.Response.Listener<String> listener, com.android.volley.Response.ErrorListener errorListener, int sequenceNo, String farmerId) {
        super(i, s, listener, errorListener);
        this.adapter = adapter;
        this.sequenceNo = sequenceNo;
        this.farmerId = farmerId;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        // The token stored under "TOKEN" is Base64-encoded before use; for example "abc" becomes
        // "YWJj", giving "Bearer YWJj".
        String creds = SessionPrefs.getInstance(adapter.activity).getString("TOKEN");
        // Base64.DEFAULT wraps every 76 characters and ends with a newline; these are stripped
        // from the header value.
        String auth = "Bearer " + Base64.encodeToString(creds.getBytes(), Base64.DEFAULT).replace("\n", "");
        headers.put("Authorization", auth);
        return headers;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> map = new HashMap<>();
        // For a POST StringRequest, Volley sends this map as a URL-encoded form body, e.g.
        // sequenceNo=3&farmerId=F12.
        map.put("sequenceNo", String.valueOf(sequenceNo));
        map.put("farmerId", farmerId);
        return map;
    }
}
