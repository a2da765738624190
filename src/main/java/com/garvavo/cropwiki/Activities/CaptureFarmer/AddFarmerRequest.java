/*
 * Volley string request that submits a farmer. It sends a bearer Authorization header built from
 * the session token, and posts the sequence number and farmer data as form parameters.
 */
package com.garvavo.cropwiki.Activities.CaptureFarmer;

import android.util.Base64;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class AddFarmerRequest extends StringRequest {
   final AddFarmer farmer;
    final int sequenceNo;
    final String farmerId;

    AddFarmerRequest(AddFarmer farmer, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, int seq, String farmerObj) {
        super(method, url, listener, errorListener);
        this.sequenceNo = seq;
        this.farmerId = farmerObj;
        this.farmer = farmer;
    }


    @Override
    public Map<String, String> getHeaders() {
        HashMap headers = new HashMap();
        String token = this.farmer.labelsManager.getString("TOKEN");
        // Base64 flag 0 is DEFAULT, which can wrap output with newlines. Removing them keeps the
        // header value on a single line.
        headers.put("Authorization", "Bearer " + Base64.encodeToString(token.getBytes(), 0).replace("\n", ""));
        return headers;
    }


    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("sequenceNo", String.valueOf(sequenceNo));
        // The farmerId parameter carries whatever string the caller passed as farmerObj.
        params.put("farmerId", farmerId);
        return params;
    }
}
