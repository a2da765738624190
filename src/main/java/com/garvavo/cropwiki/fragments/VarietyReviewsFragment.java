/*
 * Shows the reviews for one variety: a rating summary with per-star bars and a list of individual
 * reviews, both fetched from the backend. Once the host activity is created, initViews binds the
 * views, reads varietyId and, if online, sends two independent requests whose responses go to
 * RatingSummaryCallback and ReviewsCallback. The fragment registers as the activity's click
 * listener, so its add button opens AddReviewFragment with this fragment as that screen's
 * selection callback. When that callback fires, both requests are sent again. The adapter reads
 * the shared reviews list directly.
 */
package com.garvavo.cropwiki.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.garvavo.cropwiki.Activities.HomeActivity;
import com.garvavo.cropwiki.R;
import com.garvavo.cropwiki.Utils.CommonUtils;
import com.garvavo.cropwiki.Utils.SessionPrefs;
import com.garvavo.cropwiki.callbacks.ClickListener;
import com.garvavo.cropwiki.callbacks.SelectionListener;
import com.garvavo.cropwiki.models.Review;
import com.google.gson.JsonObject;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;
import com.garvavo.cropwiki.Utils.AppConstants;

public class VarietyReviewsFragment extends Fragment implements ClickListener, SelectionListener {

    private ListView reviewsList;
    private View rootView;
    private LinearLayout noDataLayout;
    private SessionPrefs sessionManager;
    ReviewsAdapter adapter;
    HomeActivity activity;
    /**
     * Shared by the adapter and the request callbacks. It starts empty in initViews, so the list
     * shows the empty state until reviews arrive.
     */
    ArrayList<Review> reviews;
    ProgressDialog progressDialog;
    RatingBar averageRating;
    TextView totalReviewsText, oneStarText, twoStarText, threeStarText, fourStarText, fiveStarText;
    ProgressBar oneStarBar, twoStarBar, threeStarBar, fourStarBar, fiveStarBar;
    LinearLayout reviewOverviewLayout;
    /**
     * Set from the arguments in initViews, sent by both requests and forwarded to
     * AddReviewFragment.
     */
    private int varietyId;
    String tag = VarietyReviewsFragment.class.getSimpleName();
    private TextView noDataText;

    private void initViews() {
        // Registering as the activity's ClickListener is how onClick2 receives taps on the
        // activity's addText view.
        activity.setActionListener((ClickListener) this);
        sessionManager = SessionPrefs.getInstance(activity);
        progressDialog = new ProgressDialog(activity);
        // Uses a fixed English message when the labels have no loading text.
        progressDialog.setMessage(activity.labels.getLOADING() != null ? activity.labels.getLOADING() : "Loading...");
        // The dialog cannot be dismissed by the user, so it stays on screen until code hides it.
        progressDialog.setCancelable(false);
        reviews = new ArrayList<>();
        noDataLayout = (LinearLayout) rootView.findViewById(R.id.ll_ReviewsFragment_NoData);
        reviewOverviewLayout = (LinearLayout) rootView.findViewById(R.id.ll_ReviewsFragment_ReviewOverview);
        reviewsList = (ListView) rootView.findViewById(R.id.lv_ReviewsFragment_reviewsList);
        averageRating = (RatingBar) rootView.findViewById(R.id.rb_Reviewframent_AverageReview);
        // The three layers of the rating bar's progress drawable are all tinted yellow, so empty
        // and filled stars share one color; SRC_ATOP keeps each star's shape and replaces only its
        // color. The cast requires a layered drawable.
        LayerDrawable stars = (LayerDrawable) averageRating.getProgressDrawable();
        stars.getDrawable(2).setColorFilter(Color.YELLOW, PorterDuff.Mode.SRC_ATOP);
        stars.getDrawable(0).setColorFilter(Color.YELLOW, PorterDuff.Mode.SRC_ATOP);
        stars.getDrawable(1).setColorFilter(Color.YELLOW, PorterDuff.Mode.SRC_ATOP);
        totalReviewsText = (TextView) rootView.findViewById(R.id.tv_Reviewfragment_totalReview);
        oneStarText = (TextView) rootView.findViewById(R.id.tv_Reviewfragment_1starReview);
        twoStarText = (TextView) rootView.findViewById(R.id.tv_Reviewfragment_2starReview);
        threeStarText = (TextView) rootView.findViewById(R.id.tv_Reviewfragment_3starReview);
        fourStarText = (TextView) rootView.findViewById(R.id.tv_Reviewfragment_4starReview);
        fiveStarText = (TextView) rootView.findViewById(R.id.tv_Reviewfragment_5starReview);
        oneStarBar = (ProgressBar) rootView.findViewById(R.id.pb_Reviewfragment_1starReview);
        twoStarBar = (ProgressBar) rootView.findViewById(R.id.pb_Reviewfragment_2starReview);
        threeStarBar = (ProgressBar) rootView.findViewById(R.id.pb_Reviewfragment_3starReview);
        fourStarBar = (ProgressBar) rootView.findViewById(R.id.pb_Reviewfragment_4starReview);
        fiveStarBar = (ProgressBar) rootView.findViewById(R.id.pb_Reviewfragment_5starReview);
        noDataText = (TextView) rootView.findViewById(R.id.tv_Reviewfragment_NoData);
        // Thicken the per-star distribution bars
        oneStarBar.setScaleY(3f);
        twoStarBar.setScaleY(3f);
        threeStarBar.setScaleY(3f);
        fourStarBar.setScaleY(3f);
        fiveStarBar.setScaleY(3f);
        // This is the same key onClick2 puts in the bundle it hands to AddReviewFragment.
        varietyId = getArguments().getInt("varietyId");

        // With no network nothing is fetched; the empty state and a toast appear instead.
        if (CommonUtils.isNetworkConnected(activity)) {
            fetchOverview();
            fetchReviews();
        } else {
            noDataText.setText(activity.labels.getNO_REVIEWS_AVAILABLE());

            noDataLayout.setVisibility(View.VISIBLE);
            CommonUtils.showToast(activity, activity.labels.getCHECK_YOUR_INTERNET_CONNECTION_OR_TRY_AGAIN_LATER());
        }
        // The adapter is attached after the requests start, and their responses arrive
        // asynchronously, so the empty state shows first.
        adapter = new ReviewsAdapter(activity);
        reviewsList.setAdapter(adapter);
    }

    public VarietyReviewsFragment() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        activity.flagIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_reviews, container, false);
        return rootView;
    }

    @Override
    public void onAttach(Context c) {
        super.onAttach(c);
        // The cast requires the host to be HomeActivity; any other host throws ClassCastException
        // on attach. Every later step reads labels and views through this field.
        activity = (HomeActivity) c;
    }

    @Override
    public void onClick2(View v) {
        // Only taps on addText are handled; any other view passed in is ignored.
        if (v == activity.addText) {
            AddReviewFragment addReview = new AddReviewFragment();
            // Makes this fragment the add screen's SelectionListener, so that screen can trigger
            // onSelectionChanged.
            addReview.setCallback(this);
            Bundle bundle = new Bundle();
            bundle.putInt("varietyId", varietyId);
            addReview.setArguments(bundle);
            activity.showFragment(addReview);
        }
    }

    @Override
    public void onSelectionChanged(boolean topic, int selectedPosition) {
        if (CommonUtils.isNetworkConnected(activity)) {
            fetchOverview();
            fetchReviews();
        } else {
            // The offline branch only shows the no-data layout, which keeps whatever text it
            // already has.
            noDataLayout.setVisibility(View.VISIBLE);
            CommonUtils.showToast(activity, activity.labels.getCHECK_YOUR_INTERNET_CONNECTION_OR_TRY_AGAIN_LATER());
        }
    }

    /**
     * Reads the fragment's reviews field directly, so the adapter must be notified after that list
     * changes before the list view will redraw.
     */
    public class ReviewsAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater;

        public ReviewsAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // getCount also drives the empty state. The list view calls it whenever it lays out,
            // so with 0 reviews the no-data layout is VISIBLE, and after 3 arrive it is GONE.
            if(reviews.size()==0){
                noDataText.setText(activity.labels.getNO_REVIEWS_AVAILABLE());
            }
            noDataLayout.setVisibility(reviews.size() == 0 ? View.VISIBLE : View.GONE);
            return reviews.size();
        }

        @Override
        public Object getItem(int position) {
            return reviews.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids are not stable across reloads.
            return position;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Each call inflates a new row and leaves the recycled view argument unused.
            View itemView = inflater.inflate(R.layout.listitem_review, null);
            Review review = reviews.get(i);
            TextView name = (TextView) itemView.findViewById(R.id.tv_Reviewframent_Name);
            TextView description = (TextView) itemView.findViewById(R.id.tv_Reviewframent_Descp);
            TextView reviewDate = (TextView) itemView.findViewById(R.id.tv_Reviewframent_Date);
            RatingBar rb = (RatingBar) itemView.findViewById(R.id.ratingBar_Reviewframent);

            name.setText(review.getFarmerName());
            reviewDate.setText(review.getDate());
            // An empty description hides its view so the row closes up. The description must be
            // non-null.
            description.setVisibility(review.getDescription().isEmpty() ? View.GONE : View.VISIBLE);
            description.setText(review.getDescription());

            rb.setRating(review.getRating());

            return itemView;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sets the title and the add button's text before initViews binds the rest.
        activity.setTitleText(activity.labels.getREVIEWS());
        activity.applyText.setText(activity.labels.getADD());
        initViews();
    }

    void fetchReviews() {
        progressDialog.setMessage(activity.labels.getFETCHING_REVIEWS() + "......");
        progressDialog.show();
        JsonObject data = new JsonObject();
        data.addProperty("varietyId", varietyId);
        // Asks only for page 1; no other page is requested anywhere in this class.
        data.addProperty("page", 1);
        Log.d(tag, data.toString());
        String key = sessionManager.getString("TOKEN");
        // Requires a stored TOKEN. Base64.DEFAULT wraps its output with newlines, so they are
        // removed; a newline inside the header value would break the Authorization header.
        String authToken = Base64.encodeToString(key.getBytes(), Base64.DEFAULT).replace("\n", "");
        // The raw response string, together with its response details, goes to ReviewsCallback,
        // which is given this fragment.
        Ion.with(this)
                .load(AppConstants.apiBaseUrl + "mobile/v2/get-review-list")
                .setHeader("Authorization", "Bearer " + authToken)
                .setJsonObjectBody(data)
                .asString()
                .withResponse()
                .setCallback(new ReviewsCallback(this));
    }

    void fetchOverview() {
        progressDialog.setMessage(activity.labels.getFETCHING_REVIEWS() + "......");
        progressDialog.show();
        JsonObject data = new JsonObject();
        data.addProperty("varietyId", varietyId);
        // Unlike the list request, the overview also sends the stored language id as locale.
        data.addProperty("locale", sessionManager.getString("LANGUAGE_ID"));
        Log.d(tag, data.toString());
        String key = sessionManager.getString("TOKEN");
        String authToken = Base64.encodeToString(key.getBytes(), Base64.DEFAULT).replace("\n", "");
        // The header and body are built the same way as in fetchReviews; the result goes to
        // RatingSummaryCallback.
        Ion.with(this)
                .load(AppConstants.apiBaseUrl + "mobile/v2/get-review-overview")
                .setHeader("Authorization", "Bearer " + authToken)
                .setJsonObjectBody(data)
                .asString()
                .withResponse()
                .setCallback(new RatingSummaryCallback(this));
    }
}
