/*
 * A Volley string request that sends a farmer id and its sequence number as form parameters, with
 * a bearer token taken from the session preferences.
 */
package com.garvavo.cropwiki.Activities.CaptureFarmer;

import android.util.Base64;

import java.util.HashMap;
import java.util.Map;

class FarmerSequenceRequest extends com.android.volley.toolbox.StringRequest {
    final ActivityEditFarmer activity;
    final int sequenceNo;
    final String farmerId;

    FarmerSequenceRequest(ActivityEditFarmer activity, int method, String url, com.android.volley.Response.Listener<String> listener, com.android.volley.Response.ErrorListener errorListener, int sequenceNo, String farmerId) {
        super(method, url, listener, errorListener);
        this.activity = activity;
        this.sequenceNo = sequenceNo;
        this.farmerId = farmerId;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        // Base64.DEFAULT wraps long output and ends it with a newline; removing every "\n" keeps
        // the header value on one line.
        headers.put("Authorization", "Bearer " + Base64.encodeToString(activity.sessionPrefs.getString("TOKEN").getBytes(),
                Base64.DEFAULT).replace("\n", ""));
        return headers;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        // For a sequence number of 3 and id "abc", the form body holds sequenceNo=3 and
        // farmerId=abc.
        params.put("sequenceNo", String.valueOf(sequenceNo));
        params.put("farmerId", farmerId);
        return params;
    }
}
