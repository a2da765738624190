/*
 * Handles the rating summary response for VarietyDetailsFragment2. On a 200 reply that passes the
 * update check, a success of "1" shows the average rating when there is at least one review, and a
 * success of "0" shows the server's data text as a toast. A 422 reply with success "0" shows that
 * text as well. The progress dialog is dismissed at the end of every call.
 */
package com.garvavo.cropwiki.fragments;

import android.util.Log;
import android.view.View;

import com.garvavo.cropwiki.Utils.CommonUtils;

import org.json.JSONObject;

class RatingResponseCallback
        implements com.koushikdutta.async.future.FutureCallback<com.koushikdutta.ion.Response<String>>
{

    final VarietyDetailsFragment2 owner;

    @Override
    public void onCompleted(Exception exception, com.koushikdutta.ion.Response<String> response)
    {
        // A network exception only shows a toast; processing goes on, and with a null response
        // neither status branch matches.
        if(exception != null)
        {
            CommonUtils.showToast(owner.homeActivity, "There is some error while processing your request");
            exception.printStackTrace();
        }
        try
        {
            if(response != null && response.getHeaders().code() == 200)
            {
                JSONObject JSONObj = null;
                JSONObj = new JSONObject(response.getResult());
                // The else below pairs with the inner success check, so when checkForUpdate
                // returns false both the rating and the message are skipped.
                if(CommonUtils.checkForUpdate(owner.getActivity(), owner.getContext().getPackageName(), JSONObj))
                    if(JSONObj.optString("success").equals("1"))
                    {
                        Log.d(owner.logTag, JSONObj.toString());
                        JSONObj = JSONObj.getJSONObject("data");
                        // totalReviews arrives as a string: "3" parses to 3 and shows the layout;
                        // an averageRating of "4" is parsed as a float, so the text reads " 4.0 ".
                        if(Integer.parseInt(JSONObj.optString("totalReviews")) > 0)
                        {
                            owner.avgRatingLayout.setVisibility(View.VISIBLE);
                            owner.avgRatingText.setText(" " + Float.parseFloat(JSONObj.opt("averageRating").toString()) + " ");
                        }
                    } else
                    if(JSONObj.optString("success").equals("0"))
                    {
                        CommonUtils.showToast(owner.homeActivity, JSONObj.optString("data"));
                    }
            } else
            if(response != null && response.getHeaders().code() == 422)
            {

                JSONObject JSONObj2 = new JSONObject(response.getResult());
                if(CommonUtils.checkForUpdate(owner.getActivity(), owner.getContext().getPackageName(), JSONObj2))
                {
                    if(JSONObj2.optString("success").equals("0"))
                    {
                        CommonUtils.showToast(owner.homeActivity, JSONObj2.optString("data"));
                    }
                }
            }
        }
        catch(Exception exception1)
        {
            // Parsing errors, such as a non-numeric totalReviews or invalid JSON, end here with a
            // generic toast.
            exception1.printStackTrace();
            CommonUtils.showToast(owner.homeActivity,"There is some error while processing your request ");
        }
        owner.progressDialog.dismiss();
    }

    RatingResponseCallback(VarietyDetailsFragment2 varietydetailsfragment2)
    {
        owner = varietydetailsfragment2;
    }
}
