/*
 * Lets the user rate a variety and write a review, then posts it to the server. onAttach captures
 * the hosting VarietiesDetailsActivity and onCreateView binds the views. onActivityCreated then
 * sets the action bar texts, and initUi registers this fragment as the activity's click handler
 * and reads the variety id from the arguments. A tap on the activity's apply button checks the
 * network and requires a rating of at least one whole star. submitReview then shows a blocking
 * progress dialog and sends a JSON body with Ion, and ReviewResponseCallback dismisses the dialog
 * and reports success through reviewListener.
 */
package com.garvavo.cropwiki.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.garvavo.cropwiki.Activities.VarietiesDetailsActivity;
import com.garvavo.cropwiki.R;
import com.garvavo.cropwiki.Utils.CommonUtils;
import com.garvavo.cropwiki.Utils.CustomEditView;
import com.garvavo.cropwiki.Utils.SessionPrefs;
import com.garvavo.cropwiki.callbacks.ClickListener;
import com.garvavo.cropwiki.callbacks.SelectionListener;

import com.google.gson.JsonObject;
import com.koushikdutta.ion.builder.Builders.Any.F;
import com.koushikdutta.ion.builder.RequestBuilder;
import com.garvavo.cropwiki.Utils.AppConstants;

public class AddReviewFragment2 extends Fragment implements ClickListener
{
  /**
   * Set in onAttach; the cast there throws if the fragment is hosted by any other activity type.
   */
  VarietiesDetailsActivity activity;
  ProgressDialog progressDialog;
  /**
   * Called by ReviewResponseCallback after a successful save, so it must be set through
   * setReviewListener before the fragment is shown.
   */
  SelectionListener reviewListener;
  String tag = AddReviewFragment2.class.getSimpleName();
  private LinearLayout container;
  private RatingBar ratingBar;
  private TextView rateLabel;
  private CustomEditView reviewInput;
  private SessionPrefs prefs;
  private View rootView;
  /**
   * Read from the "varietyId" argument in initUi and sent with the review.
   */
  private int varietyId;
  
  private void initUi()
  {
    // Routes the activity's toolbar button taps to onClick2 while this fragment is shown.
    this.activity.setClickActionListener(this);
    this.prefs = SessionPrefs.getInstance(this.activity);
    this.progressDialog = new ProgressDialog(this.activity);
    this.progressDialog.setCancelable(false);
    Bundle localBundle = getArguments();
    // The arguments bundle must exist and should carry "varietyId"; a missing key yields 0.
    this.varietyId = localBundle.getInt("varietyId");
    this.rateLabel.setText(this.activity.labels.getRATE_THIS_VARIETY());
    this.reviewInput.setHint(this.activity.labels.getWRITE_REVIEW());
  }
  
  @Override
  public void onClick2(View paramView) {
    // Buttons are matched by identity against the activity's own views, so only the apply and add
    // buttons act here.
    if (paramView == activity.applyButton)
    {
      CommonUtils.hideKeyboard(this.activity, this.rootView);
      if (CommonUtils.isNetworkConnected(this.activity))
      {
        // The rating is truncated to an int, so half a star (0.5) counts as 0 and is rejected with
        // a toast instead of being sent.
        if ((int) this.ratingBar.getRating() > 0) {
          submitReview();
          return;
        }
        CommonUtils.showToast(this.activity, this.activity.labels.getSAVE_REVIEW());
      } else {
        CommonUtils.showToast(this.activity, this.activity.labels.getCHECK_YOUR_INTERNET_CONNECTION_OR_TRY_AGAIN_LATER());
      }
    }
    else if (paramView == activity.addButton)
    {
      // The add button opens a fresh instance for the same variety, handing on the same listener
      // and id.
      AddReviewFragment2 fragment = new AddReviewFragment2();
      fragment.setReviewListener(this.reviewListener);
      Bundle localBundle = new Bundle();
      localBundle.putInt("varietyId", this.varietyId);
      fragment.setArguments(localBundle);
      this.activity.showFragment(fragment);
    }
  }
  
  @Override
  public void onDestroy()
  {
    super.onDestroy();
  }
  
  @Override
  public void onResume()
  {
    super.onResume();
  }
  
  public void setReviewListener(SelectionListener paramSelectionListener)
  {
    this.reviewListener = paramSelectionListener;
  }
  
  @Override
  public void onActivityCreated(Bundle paramBundle)
  {
    super.onActivityCreated(paramBundle);
    this.activity.setActionBarTitle(this.activity.labels.getADD_REVIEW());
    this.activity.applyButton.setText(this.activity.labels.getSAVE());
    initUi();
  }
  
  @Override
  public void onAttach(Context paramContext)
  {
    super.onAttach(paramContext);
    this.activity = ((VarietiesDetailsActivity)paramContext);
  }
  
  @Override
  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    this.rootView = paramLayoutInflater.inflate(R.layout.fragment_add_review, paramViewGroup, false);
    this.ratingBar = ((RatingBar)this.rootView.findViewById(R.id.ratingBar1));
    this.reviewInput = ((CustomEditView)this.rootView.findViewById(R.id.et_AddaNoteFragment_TextArea));
    this.rateLabel = ((TextView)this.rootView.findViewById(R.id.tv_AddNoteFragment_RatethisVariety));
    this.container = ((LinearLayout)this.rootView.findViewById(R.id.ll_AddReviewFragment_main));
    this.rateLabel.setHint(this.activity.labels.getRESISTANCE_HR());
    this.ratingBar.setOnRatingBarChangeListener(new RatingListener(this));
    return this.rootView;
  }
  
  void submitReview() {
    // Falls back to a fixed English message when no localized loading label exists.
    this.progressDialog.setMessage(this.activity.labels.getLOADING() != null ? this.activity.labels.getLOADING() : "Loading...");

    this.progressDialog.show();
    JsonObject v = new JsonObject();
    v.addProperty("varietyId", Integer.valueOf(this.varietyId));
    // Uses the same truncation as the check in onClick2, so the sent value matches what was
    // validated, e.g. 3.5 stars is sent as 3.
    v.addProperty("rating", Integer.valueOf((int)this.ratingBar.getRating()));
    v.addProperty("review", this.reviewInput.getText().toString());
    SessionPrefs sessionPrefs = this.prefs;
    v.addProperty("locale", sessionPrefs.getString("LANGUAGE_ID"));
    sessionPrefs = this.prefs;
    v.addProperty("country", sessionPrefs.getString("COUNTRY_ID"));
    Log.d(this.tag, v.toString());
    sessionPrefs = this.prefs;



    String token = sessionPrefs.getString("TOKEN");
    // The stored token is Base64-encoded before use. DEFAULT mode can wrap lines and ends with a
    // newline, so the newlines are stripped to keep the Authorization header on one line. The body
    // is then posted to the add-variety-review endpoint, and the reply is read as a string with
    // its headers for ReviewResponseCallback.
    token= Base64.encodeToString(token.getBytes(), Base64.DEFAULT).replace("\n", "");

    ((F)((RequestBuilder) com.koushikdutta.ion.Ion.with(this.activity).load(AppConstants.apiBaseUrl + "mobile/v2/add-variety-review").setHeader("Authorization", "Bearer " + token)).setJsonObjectBody(v)).asString().withResponse().setCallback(new ReviewResponseCallback(this));
  }
}
