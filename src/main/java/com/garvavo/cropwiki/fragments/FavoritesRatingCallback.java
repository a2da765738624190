package com.garvavo.cropwiki.fragments;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import com.garvavo.cropwiki.Utils.CommonUtils;
import com.garvavo.cropwiki.adapters.VarietyAdapter2;
import com.garvavo.cropwiki.models.Rating;

/**
 * Handles the ratings response for FavoritesFragment2 and builds the favorites adapter from
 * pagedFavorites with those ratings.
 */
class FavoritesRatingCallback implements b.f.a.b.g<b.f.b.K<String>> {
    final FavoritesFragment2 fragment;

    FavoritesRatingCallback(FavoritesFragment2 fragment) {

        this.fragment = fragment;
    }

    @Override
    public void a(Exception e, b.f.b.K<String> result) {
        // The exception is only logged; parsing below still runs, and any failure there is
        // swallowed by the catch.
        if (e != null) {
            Log.d("favs", "favs: exception " + e);
            e.printStackTrace();
        }
        try {
            JSONObject firstObject = new JSONObject(result.b());
            // Nothing is handled unless checkForUpdate returns true.
            if (CommonUtils.checkForUpdate(fragment.d(), fragment.k().getPackageName(), firstObject)) {
                if (result != null && result.a().a() == 200) {
                    Log.d("favs", "favs: code 200 " + result.b());
                    if (firstObject.optString("success").equals("1")) {
                        JSONArray jsonArr = firstObject.getJSONArray("data");
                        Log.d("favs", "data: " + jsonArr);
                        Rating rating = new Rating();
                        for (int index = 0; index < jsonArr.length(); index++) {
                            // Ratings are appended to fragment.ratings, the list shared with every
                            // adapter built for this fragment.
                            fragment.ratings.add(new Rating(jsonArr.getJSONObject(index).getInt("varietyId"), jsonArr.getJSONObject(index).getString("rating")));
                            fragment.adapter = new VarietyAdapter2(fragment.activity, fragment.pagedFavorites, false, fragment.ratings, fragment,1);
                            //setting adapter to recyclerview
                            fragment.recyclerView.setAdapter(fragment.adapter);
                            fragment.adapter.c();
                        }
                    } else if (firstObject.optString("success").equals("0")) {
                        Log.d(fragment.TAG, "data: success:0 " + firstObject.optString("data"));
                    }
                } else if (result != null && result.a().a() == 401) {
                    Log.d("favs", "favs: code 401 " + firstObject.toString());
                    if (firstObject.optString("success").equals("0")) {
                    }
                } else if (result != null && result.a().a() == 422) {
                    Log.d("favs", "favs: code 422" + firstObject.toString());
                    if (firstObject.optString("success").equals("0")) {
                    }
                } else {
                    // For any code other than 200, 401 or 422, the dialog closes and the list is
                    // shown with the ratings held so far.
                    fragment.progressDialog.dismiss();
                    Log.d("favs", "favs: else" + result.a().a());
                    fragment.adapter = new VarietyAdapter2(fragment.activity, fragment.pagedFavorites, false,fragment.ratings,fragment,1);
                    fragment.recyclerView.setAdapter(fragment.adapter);
                    fragment.adapter.c();
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }


    }
}
