/*
 * Handles the Ion response to the favorites rating request sent by FavoritesFragment2. It adds the
 * returned ratings to the fragment's ratings list and installs a VarietyAdapter2 over its
 * pagedFavorites. It works only through the fragment's package-visible fields, not through
 * returned values. The body is parsed before the status is examined, and nothing happens unless
 * CommonUtils.checkForUpdate accepts it.
 */
package com.garvavo.cropwiki.fragments;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import com.garvavo.cropwiki.Utils.CommonUtils;
import com.garvavo.cropwiki.adapters.VarietyAdapter2;
import com.garvavo.cropwiki.models.Rating;

class FavoritesRatingCallback implements com.koushikdutta.async.future.FutureCallback<com.koushikdutta.ion.Response<String>> {
    final FavoritesFragment2 fragment;

    FavoritesRatingCallback(FavoritesFragment2 fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onCompleted(Exception e, com.koushikdutta.ion.Response<String> result) {
        // On an exception the dialog closes and the list is shown with the ratings held so far;
        // any failure while parsing below is swallowed by the catch.
        if (e != null) {
            Log.d("favs", "favs: exception " + e);
            e.printStackTrace();
            fragment.progressDialog.dismiss();
            fragment.adapter = new VarietyAdapter2(fragment.activity, fragment.pagedFavorites, false, fragment.ratings, fragment, 1);
            fragment.recyclerView.setAdapter(fragment.adapter);
            fragment.adapter.notifyDataSetChanged();
            return;
        }
        try {
            JSONObject firstObject = new JSONObject(result.getResult());
            if (CommonUtils.checkForUpdate(fragment.getActivity(), fragment.getContext().getPackageName(), firstObject)) {
                if (result != null && result.getHeaders().code() == 200) {
                    Log.d("favs", "favs: code 200 " + result.getResult());
                    if (firstObject.optString("success").equals("1")) {
                        JSONArray jsonArr = firstObject.getJSONArray("data");
                        Log.d("favs", "data: " + jsonArr);
                        Rating rating = new Rating();
                        for (int index = 0; index < jsonArr.length(); index++) {
                            // Ratings are appended to the existing list; e.g.
                            // {"varietyId":3,"rating":"4.5"} becomes Rating(3, "4.5"). A missing
                            // key makes getInt or getString throw, which ends the loop in the
                            // catch block with the ratings added so far.
                            fragment.ratings.add(new Rating(jsonArr.getJSONObject(index).getInt("varietyId"), jsonArr.getJSONObject(index).getString("rating")));
                            // The adapter is rebuilt after every entry, so the last one installed
                            // covers all the ratings. An empty data array installs none and leaves
                            // the dialog open.
                            fragment.adapter = new VarietyAdapter2(fragment.activity, fragment.pagedFavorites, false, fragment.ratings, fragment,1);
                            //setting adapter to recyclerview
                            fragment.recyclerView.setAdapter(fragment.adapter);
                            fragment.adapter.notifyDataSetChanged();
                        }
                    } else if (firstObject.optString("success").equals("0")) {
                        Log.d(fragment.TAG, "data: success:0 " + firstObject.optString("data"));
                    }
                } else if (result != null && result.getHeaders().code() == 401) {
                    Log.d("favs", "favs: code 401 " + firstObject.toString());
                    if (firstObject.optString("success").equals("0")) {
                    }
                } else if (result != null && result.getHeaders().code() == 422) {
                    Log.d("favs", "favs: code 422" + firstObject.toString());
                    if (firstObject.optString("success").equals("0")) {
                    }
                } else {
                    // Any other status, such as 500, closes the dialog and shows the paged list
                    // with the ratings gathered so far.
                    fragment.progressDialog.dismiss();
                    Log.d("favs", "favs: else" + result.getHeaders().code());
                    fragment.adapter = new VarietyAdapter2(fragment.activity, fragment.pagedFavorites, false,fragment.ratings,fragment,1);
                    fragment.recyclerView.setAdapter(fragment.adapter);
                    fragment.adapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }


    }
}
