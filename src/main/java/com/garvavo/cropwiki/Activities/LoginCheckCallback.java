/*
 * Handles the HTTP response of a login check made through the Ion library by looking at its status
 * code and the success field of its JSON body.
 */
package com.garvavo.cropwiki.Activities;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import org.json.JSONObject;

class LoginCheckCallback implements FutureCallback<Response<String>>
{
    final HomeActivity activity;

    LoginCheckCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(Exception e, Response<String> result)
    {
        // A request exception is only printed, and execution continues; result may be null here,
        // which the checks below handle.
        if(e!=null)
        {
            e.printStackTrace();
        }
        try {
            // Only 200 and 401 responses are parsed as JSON. Every branch, including other codes
            // and a null result, returns without further action. JSON parse errors are caught and
            // printed.
            if (result != null && result.getHeaders().code() == 200) {
                JSONObject json = new JSONObject(result.getResult());
                if(json.optString("success").equals("1")) {
                    return;
                }else if(json.optString("success").equals("0")) {
                    return;
                }
            } else if (result != null && result.getHeaders().code() == 401) {
                JSONObject json = new JSONObject(result.getResult());
                if(json.optString("success").equals("0")) {
                    return;
                }
            } else {
                return;
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
}
