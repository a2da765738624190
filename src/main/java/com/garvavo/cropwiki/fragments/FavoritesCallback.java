package com.garvavo.cropwiki.fragments;

import android.util.Log;

import b.f.a.b.g;
import b.f.b.K;

import com.garvavo.cropwiki.Utils.CommonUtils;
import com.garvavo.cropwiki.adapters.VarietyAdapter;
import com.garvavo.cropwiki.models.Rating;

import org.json.JSONArray;
import org.json.JSONObject;

class FavoritesCallback implements g<K<String>> {

  final FavoritesFragment3 fragment;

  FavoritesCallback(final FavoritesFragment3 fragment) {
    this.fragment = fragment;
  }

  @Override public void a(Exception e, K<String> result) {
    if (e != null) {
      Log.d("favs", "favs: exception " + e);
      e.printStackTrace();
    }
    try {
      if (result != null && result.a().a() == 200) {
        JSONObject resultJson = new JSONObject(result.b());
        if (CommonUtils.checkForUpdate(this.fragment.d(), this.fragment.k().getPackageName(), resultJson)) {

          Log.d("favs", "favs: code 200 " + result.b());
          if (resultJson.optString("success").equals("1")) {
            JSONArray jsonArray = resultJson.getJSONArray("data");
            Log.d("favs", "data: " + jsonArray);
            Rating ratingData = new Rating();
            for (int i = 0; i < jsonArray.length(); i++) {
              this.fragment.ratings.add(new Rating(jsonArray.getJSONObject(i).getInt("varietyId"),
                  jsonArray.getJSONObject(i).getString("rating")));

              this.fragment.adapter = new VarietyAdapter(this.fragment.activity,
                  this.fragment.varieties, false, this.fragment.ratings, this.fragment, 1);
              this.fragment.recyclerView.setAdapter(this.fragment.adapter);
              this.fragment.adapter.c();
            }
          } else if (resultJson.optString("success").equals("0")) {
            Log.d(this.fragment.tag, "data: success:0 " + resultJson.optString("data"));
          }
        }

      } else if (result != null && result.a().a() == 401) {
        JSONObject resultJson = new JSONObject(result.b());
        if (CommonUtils.checkForUpdate(this.fragment.d(), this.fragment.k().getPackageName(), resultJson)) {
          if (resultJson.optString("success").equals("0")) {
            CommonUtils.showToast(this.fragment.activity, resultJson.optString("data"));
          }

          this.fragment.activity.logoutUser();
        }
      } else if (result != null && result.a().a() == 422) {
        JSONObject resultJson = new JSONObject(result.b());
        if (CommonUtils.checkForUpdate(this.fragment.d(), this.fragment.k().getPackageName(), resultJson)) {
          if (resultJson.optString("success").equals("0")) {
            CommonUtils.showToast(this.fragment.activity, resultJson.optString("data"));
          }
        }

      } else {
        this.fragment.progressDialog.dismiss();

        this.fragment.adapter = new VarietyAdapter(this.fragment.activity,
            this.fragment.varieties, false, this.fragment.ratings, this.fragment, 1);
        this.fragment.recyclerView.setAdapter(this.fragment.adapter);
        this.fragment.adapter.c();
      }


    } catch (Exception ex) {
      ex.printStackTrace();
    }
    this.fragment.progressDialog.dismiss();
  }
}
