/*
 * Handles the response to the rating request that FavoritesFragment3.fetchRatings sends. On HTTP
 * 200 with success "1", it appends one Rating per returned item to the fragment's ratings list and
 * binds a VarietyAdapter over the fragment's varieties. A 401 shows the server message and logs
 * the user out, and a 422 only shows the message. Any other outcome, including a null result,
 * binds the list without new ratings. Every JSON branch acts only when CommonUtils.checkForUpdate
 * returns true, and the fragment's progress dialog is dismissed at the end in every case.
 */
package com.garvavo.cropwiki.fragments;

import android.util.Log;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import com.garvavo.cropwiki.Utils.CommonUtils;
import com.garvavo.cropwiki.adapters.VarietyAdapter;
import com.garvavo.cropwiki.models.Rating;

import org.json.JSONArray;
import org.json.JSONObject;

class FavoritesCallback implements FutureCallback<Response<String>> {

  final FavoritesFragment3 fragment;

  FavoritesCallback(final FavoritesFragment3 fragment) {
    this.fragment = fragment;
  }

  @Override public void onCompleted(Exception e, Response<String> result) {
    // The exception is only logged and processing goes on; a null result falls through to the
    // final else branch.
    if (e != null) {
      Log.d("favs", "favs: exception " + e);
      e.printStackTrace();
    }
    try {
      if (result != null && result.getHeaders().code() == 200) {
        JSONObject resultJson = new JSONObject(result.getResult());
        if (CommonUtils.checkForUpdate(this.fragment.getActivity(), this.fragment.getContext().getPackageName(), resultJson)) {

          Log.d("favs", "favs: code 200 " + result.getResult());
          if (resultJson.optString("success").equals("1")) {
            JSONArray jsonArray = resultJson.getJSONArray("data");
            Log.d("favs", "data: " + jsonArray);
            Rating ratingData = new Rating();
            for (int i = 0; i < jsonArray.length(); i++) {
              // Each item must carry an integer varietyId and a string rating; a missing key
              // throws JSONException, which the outer catch swallows, keeping the ratings added so
              // far.
              this.fragment.ratings.add(new Rating(jsonArray.getJSONObject(i).getInt("varietyId"),
                  jsonArray.getJSONObject(i).getString("rating")));

              // The adapter is rebuilt and reattached on every pass, so after the last item it is
              // bound to the full ratings list.
              this.fragment.adapter = new VarietyAdapter(this.fragment.activity,
                  this.fragment.varieties, false, this.fragment.ratings, this.fragment, 1);
              this.fragment.recyclerView.setAdapter(this.fragment.adapter);
              this.fragment.adapter.notifyDataSetChanged();
            }
          } else if (resultJson.optString("success").equals("0")) {
            Log.d(this.fragment.tag, "data: success:0 " + resultJson.optString("data"));
          }
        }

      } else if (result != null && result.getHeaders().code() == 401) {
        JSONObject resultJson = new JSONObject(result.getResult());
        if (CommonUtils.checkForUpdate(this.fragment.getActivity(), this.fragment.getContext().getPackageName(), resultJson)) {
          if (resultJson.optString("success").equals("0")) {
            CommonUtils.showToast(this.fragment.activity, resultJson.optString("data"));
          }

          this.fragment.activity.logoutUser();
        }
      } else if (result != null && result.getHeaders().code() == 422) {
        JSONObject resultJson = new JSONObject(result.getResult());
        if (CommonUtils.checkForUpdate(this.fragment.getActivity(), this.fragment.getContext().getPackageName(), resultJson)) {
          if (resultJson.optString("success").equals("0")) {
            CommonUtils.showToast(this.fragment.activity, resultJson.optString("data"));
          }
        }

      } else {
        this.fragment.progressDialog.dismiss();

        this.fragment.adapter = new VarietyAdapter(this.fragment.activity,
            this.fragment.varieties, false, this.fragment.ratings, this.fragment, 1);
        this.fragment.recyclerView.setAdapter(this.fragment.adapter);
        this.fragment.adapter.notifyDataSetChanged();
      }


    } catch (Exception ex) {
      ex.printStackTrace();
    }
    // This runs after the catch as well, so a parse failure still closes the dialog.
    this.fragment.progressDialog.dismiss();
  }
}
