/*
 * Handles the server reply to a profile update from UpdateProfileFragment. On HTTP 200 with
 * success "1" it shows the confirmation, stores the name and mobile in session preferences, shows
 * the capture menu only for user type 5 and saves the user data with the type key as an int. With
 * success "0" it shows the server's data message as a toast. The progress dialog is dismissed on
 * both the normal path and the exception path, and the parsed reply goes to
 * CommonUtils.checkForUpdate.
 */
package com.garvavo.cropwiki.fragments;

import android.app.ProgressDialog;
import android.view.View;

import com.garvavo.cropwiki.Utils.CommonUtils;

import org.json.JSONObject;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

class ProfileUpdateCallback implements FutureCallback<Response<String>> {

    final UpdateProfileFragment fragment;
    final ProgressDialog dialog;

    ProfileUpdateCallback(UpdateProfileFragment fragment, ProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onCompleted(Exception exception, Response<String> result) {
        // A transport error shows a toast but does not return; the try block below still runs.
        if (exception != null) {
            CommonUtils.showToast(fragment.activity, "There is some error while processing your request");
            exception.printStackTrace();
        }
        // Any exception while reading or parsing the reply lands in the catch, which dismisses the
        // dialog and shows a generic error.
        try {
            JSONObject object = new JSONObject(result.getResult());
            if (result != null && result.getHeaders().code() == 200) {
                if (object.optString("success").equals("1")) {
                    CommonUtils.showToast(fragment.activity, fragment.activity.labels.getPROFILE_UPDATE());
                    fragment.prefs.putString("USERNAME", fragment.nameInput.getText().toString().trim());
                    fragment.prefs.putString("MOBILE", fragment.mobileInput.getText().toString().trim());
                    if (fragment.selectedTypeKey.equals("5")) {
                        fragment.activity.captureMenu.setVisibility(View.VISIBLE);
                    } else {
                        fragment.activity.captureMenu.setVisibility(View.GONE);
                    }
                    // An empty key becomes "0" so the Integer.parseInt call below gets a number
                    // instead of throwing on an empty string.
                    if (fragment.selectedTypeKey.equals("")) {
                        fragment.selectedTypeKey = "0";
                    }

                    fragment.saveUserData(fragment.nameInput.getText().toString().trim(),
                            fragment.emailInput.getText().toString().trim(),
                            fragment.mobileInput.getText().toString().trim(),
                            Integer.parseInt(fragment.selectedTypeKey));
                } else if (object.optString("success").equals("0")) {
                    CommonUtils.showToast(fragment.activity, object.optString("data"));
                }
            } else if (result != null && result.getHeaders().code() == 401) {
                object.optString("success").equals("0");
            }
            dialog.dismiss();
            CommonUtils.checkForUpdate(fragment.getActivity(),
                    fragment.getContext().getPackageName(), object);
        } catch (Exception e) {
            e.printStackTrace();
            dialog.dismiss();
            CommonUtils.showToast(fragment.activity, "There is some error while processing your request ");
        }
    }
}
