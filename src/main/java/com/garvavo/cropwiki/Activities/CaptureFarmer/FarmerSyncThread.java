/*
 * Background thread that pushes one farmer to the server or, when offline, saves it in the local
 * FarmerDatabase. run parses the farmer id and calls syncFarmer. syncFarmer loads SessionPrefs,
 * then either queues a FarmerSyncRequest, whose listeners only log, or inserts the row and shows a
 * toast.
 */
package com.garvavo.cropwiki.Activities.CaptureFarmer;

import android.content.Context;
import android.widget.Toast;

import com.garvavo.cropwiki.Utils.NetworkUtils;
import com.garvavo.cropwiki.Utils.SessionPrefs;
import com.garvavo.cropwiki.Utils.VolleyManager;
import com.garvavo.cropwiki.database.FarmerDatabase;
import com.garvavo.cropwiki.Utils.AppConstants;

public class FarmerSyncThread extends Thread {
    public Context context;
    String farmerId;
    String farmerDetails;
    /**
     * Set in syncFarmer and read by FarmerSyncRequest.getHeaders for the token.
     */
    SessionPrefs utils;

    public FarmerSyncThread(Context context, String farmerId, String farmerDetails) {
        super();
        this.context = context;
        this.farmerId = farmerId;
        this.farmerDetails = farmerDetails;
    }

    /** Sends the farmer to the server when online, otherwise stores it locally. */
    public void syncFarmer(int id, String farmerDetails) {
        // This must run before the request is queued, because the request's header callback reads
        // the token through this field.
        utils = SessionPrefs.getInstance(this.context);
        if (NetworkUtils.isNetworkAvailable(context)) {
            // Method 1 is Volley's POST. The numeric id travels as sequenceNo and the details
            // string as farmerId.
            FarmerSyncRequest request = new FarmerSyncRequest(this, 1, AppConstants.apiBaseUrl + "mobile/v2/sync-farmer-details", new FarmerSyncResponseListener(this), new FarmerSyncErrorListener(this), id, farmerDetails);
            VolleyManager.getInstance(context).addToRequestQueue(request);
        } else {
            FarmerDatabase dataBase = new FarmerDatabase(context);
            // Offline storage keys the row by the id as text, e.g. 42 becomes "42", with the
            // details string unchanged.
            dataBase.insertFarmer(String.valueOf(id), farmerDetails);
            Toast.makeText(context, "Farmer Inserted Sucessfully", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void run() {
        try {
            // For example, "42" becomes 42. A non-numeric id throws NumberFormatException, which
            // is caught below, so nothing is sent or stored.
            int farmerId = Integer.parseInt(this.farmerId);
            this.syncFarmer(farmerId, this.farmerDetails);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
