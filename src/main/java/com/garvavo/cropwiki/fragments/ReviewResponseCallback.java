/*
 * Handles the server reply to AddReviewFragment2's review post. The body is parsed as JSON. On
 * HTTP 200 with success "1", the listener is told, the screen goes back and an update check runs.
 * On 200, 400, 401, 422 or 500 with success "0", the server's data text is shown as a toast. Every
 * path dismisses the progress dialog, and any exception during handling is caught, logged and
 * reported with a generic toast.
 */
package com.garvavo.cropwiki.fragments;

import android.util.Log;

import com.garvavo.cropwiki.Utils.CommonUtils;

import org.json.JSONObject;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

class ReviewResponseCallback implements FutureCallback<Response<String>> {
  final AddReviewFragment2 fragment;
  
  ReviewResponseCallback(AddReviewFragment2 paramAddReviewFragment) {
    this.fragment = paramAddReviewFragment;
  }
  
  @Override
  public void onCompleted(Exception paramException, Response<String> response) {
    // A transport error shows a toast but does not return, so the try block below still runs.
    if (paramException != null) {
      CommonUtils.showToast(this.fragment.activity, "There is some error while processing your request");
      paramException.printStackTrace();
    } 
    try {
      JSONObject result = new JSONObject(response.getResult());
      // Status checks follow parsing, so a body that is not JSON goes straight to the catch block
      // whatever the status.
      if (response != null && response.getHeaders().code() == 200) {
        if (result.optString("success").equals("1")) {
          Log.d(this.fragment.tag, "Review Added");
          this.fragment.reviewListener.onSelectionChanged(true, 0);
          this.fragment.activity.onBackPressed();
          CommonUtils.checkForUpdate(this.fragment.getActivity(), this.fragment.getContext().getPackageName(), result);
        } else if (result.optString("success").equals("0")) {
          CommonUtils.showToast(this.fragment.activity, result.optString("data"));
        } 
        this.fragment.progressDialog.dismiss();
      } else if (response != null && response.getHeaders().code() == 401) {
        this.fragment.progressDialog.dismiss();
        if (result.optString("success").equals("0"))
          CommonUtils.showToast(this.fragment.activity, result.optString("data")); 
      } else if (response != null && response.getHeaders().code() == 422) {
        this.fragment.progressDialog.dismiss();
        if (result.optString("success").equals("0"))
          CommonUtils.showToast(this.fragment.activity, result.optString("data")); 
      } else if (response != null && response.getHeaders().code() == 500) {
        this.fragment.progressDialog.dismiss();
        if (result.optString("success").equals("0"))
          CommonUtils.showToast(this.fragment.activity, result.optString("data")); 
      } else if (response != null && response.getHeaders().code() == 400) {
        this.fragment.progressDialog.dismiss();
        if (result.optString("success").equals("0"))
          CommonUtils.showToast(this.fragment.activity, result.optString("data")); 
      } else {
        this.fragment.progressDialog.dismiss();
      } 
      // Runs for every status once the body has parsed, passing along the parsed result.
      CommonUtils.checkForUpdate(this.fragment.getActivity(), this.fragment.getContext().getPackageName(), result);
    } catch (Exception exception) {
      exception.printStackTrace();
      // The dialog is also dismissed here, so a failed parse does not leave the screen blocked.
      this.fragment.progressDialog.dismiss();
      CommonUtils.showToast(this.fragment.activity, "There is some error while processing your request ");
    } 
  }
}
