/*
 * Keeps one Volley RequestQueue for the process. getInstance builds it on the first call, from the
 * application context of the context passed in. addToRequestQueue sets a fixed retry policy on
 * each request before enqueuing it.
 */
package com.garvavo.cropwiki.Utils;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class VolleyManager {
    private static Context context;
    private static VolleyManager instance;
    private RequestQueue requestQueue;

    private VolleyManager(Context context) {
        VolleyManager.context = context;
        requestQueue = getRequestQueue();
    }

    /**
     * Being synchronized means concurrent first calls create only one instance; contexts passed on
     * later calls are ignored.
     */
    public static synchronized VolleyManager getInstance(Context context) {
        if (instance == null) {
            instance = new VolleyManager(context);
        }
        return instance;
    }

    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        // Sets a 12000 ms timeout, 0 retries and a backoff multiplier of 1.0, so a request with no
        // answer within 12 s fails after a single attempt; this replaces whatever policy the
        // request had.
        request.setRetryPolicy(new DefaultRetryPolicy(12000, 0, 1.0f));
        getRequestQueue().add(request);
    }
}
