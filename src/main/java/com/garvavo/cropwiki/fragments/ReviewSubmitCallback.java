/*
 * Handles the review API reply for AddReviewFragment. The body is parsed as JSON and dispatched on
 * the HTTP status and on the success field. On 200 with success "1", the fragment's callback is
 * notified and the screen is popped. Every path through the try or the catch dismisses the
 * fragment's progress dialog.
 */
package com.garvavo.cropwiki.fragments;

import android.util.Log;

import com.garvavo.cropwiki.Utils.CommonUtils;

import org.json.JSONObject;

class ReviewSubmitCallback implements com.koushikdutta.async.future.FutureCallback<com.koushikdutta.ion.Response<String>> {
    final AddReviewFragment owner;

    ReviewSubmitCallback (AddReviewFragment owner){
        this.owner = owner;
    }


    @Override
    public void onCompleted(Exception e, com.koushikdutta.ion.Response<String> h) {
        // A transport error is reported but does not return, so the try below still runs and any
        // failure there reaches the catch.
        if (e != null) {
            CommonUtils.showToast(owner.activity, "There is some error while processing your request");
            e.printStackTrace();
        }

        try {
            JSONObject responseObj = new JSONObject(h.getResult());

            if (h != null && h.getHeaders().code() == 200) {
                if (responseObj.optString("success").equals("1")) {
                    Log.d(owner.tag, "Review Added");
                    // Tells the listener a review was added before leaving the screen.
                    owner.callback.onSelectionChanged(true, 0);
                    owner.activity.onBackPressed();
                    CommonUtils.checkForUpdate(owner.getActivity(), owner.getContext().getPackageName(), responseObj);
                } else if (responseObj.optString("success").equals("0")) {
                    // A success of "0" carries a readable message in data, which is shown as a
                    // toast.
                    CommonUtils.showToast(owner.activity, responseObj.optString("data"));
                }
                owner.progressDialog.dismiss();
            } else {
                // Statuses 401, 422, 500 and 400 all dismiss the dialog and show the server's data
                // message when success is "0".
                if (h != null && h.getHeaders().code() == 401) {
                    owner.progressDialog.dismiss();
                    if (responseObj.optString("success").equals("0")) {
                        CommonUtils.showToast(owner.activity, responseObj.optString("data"));
                    }

                } else if (h != null && h.getHeaders().code() == 422) {
                    owner.progressDialog.dismiss();
                    if (responseObj.optString("success").equals("0")) {
                        CommonUtils.showToast(owner.activity, responseObj.optString("data"));
                    }

                } else if (h != null && h.getHeaders().code() == 500) {
                    owner.progressDialog.dismiss();
                    if (responseObj.optString("success").equals("0")) {
                        CommonUtils.showToast(owner.activity, responseObj.optString("data"));
                    }

                } else if (h != null && h.getHeaders().code() == 400) {
                    owner.progressDialog.dismiss();
                    if (responseObj.optString("success").equals("0")) {
                        CommonUtils.showToast(owner.activity, responseObj.optString("data"));
                    }

                } else {
                    // Any other status only closes the dialog.
                    owner.progressDialog.dismiss();
                }

            }
            // Runs for every parsed response, whatever the status.
            CommonUtils.checkForUpdate(owner.getActivity(), owner.getContext().getPackageName(), responseObj);
        } catch (Exception exc) {
            exc.printStackTrace();
            // Malformed JSON, a missing response or any other failure ends here, which closes the
            // dialog and shows a generic message.
            owner.progressDialog.dismiss();
            CommonUtils.showToast(owner.activity, "There is some error while processing your request ");
        }
    }

}
