/*
 * Shows the crop families in a list inside HomeActivity. It takes them from the application-wide
 * cache in MyApp or, when that cache is empty, asks the activity to load them for the stored
 * language. The fragment captures the activity in onAttach and inflates its layout in
 * onCreateView; onActivityCreated then runs setupView, which shows the loading dialog, creates the
 * families list and FamilyAdapter, and registers the fragment as the activity's sync callback.
 * refreshFamilies (the cache path) and onSelectionChanged (which copies activity.families) both
 * refill the same families list, which the inner adapter reads for every row, then notify the
 * adapter and close the dialog.
 */
package com.garvavo.cropwiki.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;

import com.garvavo.cropwiki.Activities.HomeActivity;
import com.garvavo.cropwiki.MyApp;
import com.garvavo.cropwiki.R;
import com.garvavo.cropwiki.Utils.CommonUtils;
import com.garvavo.cropwiki.Utils.DebugLog;
import com.garvavo.cropwiki.Utils.SessionPrefs;
import com.garvavo.cropwiki.callbacks.SelectionListener;
import com.garvavo.cropwiki.models.Category;

import java.util.ArrayList;

public class FamilyFragment extends android.support.v4.app.Fragment implements View.OnClickListener, SelectionListener {
    private String TAG = FamilyFragment.class.getSimpleName();
    private View rootView;
    private ListView listView;
    SessionPrefs prefs;
    ArrayList<Category> families;
    public FamilyAdapter adapter;
    /**
     * Set in onAttach and used by setupView, the refresh callbacks and image loading.
     */
    HomeActivity activity;
    private ProgressDialog loadingDialog;

    public FamilyFragment() {
    }

    private void refreshFamilies() {
        // Precondition: setupView must already have created loadingDialog, families and adapter,
        // or this call throws a NullPointerException.
        loadingDialog.dismiss();
        DebugLog.debug(TAG, "Family data completed fragment");
        families.clear();
        // Copies MyApp's list into the fragment's own list; the rows change only after the notify
        // below.
        families.addAll(MyApp.getInstance().getFamilies());
        DebugLog.debug(TAG, "list size in familyFrag: " + families.size());
        adapter.notifyDataSetChanged();
        // Falls back to the English text when the activity's labels hold no families label.
        activity.setTitleText(activity.labels.getFAMILIES() != null ? activity.labels.getFAMILIES() : "Families");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        //Inflating the view with the custom layout we created
        rootView = inflater.inflate(R.layout.fragment_family, container, false);
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onSelectionChanged(boolean value, int position) {
        // Both arguments are ignored. The dialog closes even when activity.families is null, and
        // in that case the current rows stay as they are.
        loadingDialog.dismiss();
        DebugLog.debug(TAG, "Family data completed");
        if (activity.families != null) {
            families.clear();
            families.addAll(activity.families);
            adapter.notifyDataSetChanged();
            activity.setTitleText(activity.labels.getFAMILIES() != null ? activity.labels.getFAMILIES() : "Families");
        }
    }

    public class FamilyAdapter extends BaseAdapter {

        private Context context;
        private LayoutInflater inflater;
        private HomeActivity activity;

        public FamilyAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Reads the outer fragment's families field on every call, so refills done through the
            // fragment show up after notifyDataSetChanged.
            return families.size();
        }

        @Override
        public Object getItem(int position) {
            return families.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is just the position, so an id does not stay attached to a family when
            // the list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // get corresponding view
            convertView = inflater.inflate(R.layout.listitem_family, null);
            Category category = families.get(position);
            // get fields of XML file for which we want to set some values
            TextView tvCropNameRight = (TextView) convertView.findViewById(R.id.tv_listitem_Family_CropNameRight);
            TextView tvCropName = (TextView) convertView.findViewById(R.id.tv_listitem_Family_CropName);
            TextView tvCropCountRight = (TextView) convertView.findViewById(R.id.tv_listitem_Family_CropCountRight);
            TextView tvCropCount = (TextView) convertView.findViewById(R.id.tv_listitem_Family_CropCount);
            TextView tvCropLabel = (TextView) convertView.findViewById(R.id.tv_listitem_Family_CropLabel);
            TextView tvCropLabelRight = (TextView) convertView.findViewById(R.id.tv_listitem_Family_CropLabelRight);
            //to make left side layout and right side layout colors different
            RelativeLayout rlLeftSideLayout = (RelativeLayout) convertView.findViewById(R.id.rl_listitem_Family_LeftLayout);
            RelativeLayout rlRightSideLayout = (RelativeLayout) convertView.findViewById(R.id.rl_listitem_Family_RightLayout);
            // get particular content
            tvCropCount.setText(category.getNoOfCrops() + "");
            // Each category needs at least one language entry: index 0 supplies the name and crop
            // label for both halves, and an empty list throws here.
            tvCropName.setText(category.getLanguageModelArrayList().get(0).getFamilyName().toUpperCase() + "");
            tvCropLabel.setText(category.getLanguageModelArrayList().get(0).getCropLabel() + "");
            tvCropCountRight.setText(category.getNoOfCrops() + "");
            tvCropNameRight.setText(category.getLanguageModelArrayList().get(0).getFamilyName().toUpperCase() + "");
            tvCropLabelRight.setText(category.getLanguageModelArrayList().get(0).getCropLabel() + "");
            // alternate the visible texts and the shaded side between even and odd rows
            if (position % 2 == 0) {
                // Example: row 0 shows the count and label on the left and the name on a shaded
                // right half; row 1 mirrors this, with the left half shaded.
                tvCropCount.setVisibility(View.VISIBLE);
                tvCropName.setVisibility(View.INVISIBLE);
                tvCropLabel.setVisibility(View.VISIBLE);
                tvCropCountRight.setVisibility(View.INVISIBLE);
                tvCropNameRight.setVisibility(View.VISIBLE);
                rlRightSideLayout.setBackgroundColor(getResources().getColor(R.color.Blackmore_transparent));
                tvCropLabelRight.setVisibility(View.INVISIBLE);

            } else {
                tvCropCount.setVisibility(View.INVISIBLE);
                tvCropName.setVisibility(View.VISIBLE);
                rlLeftSideLayout.setBackgroundColor(getResources().getColor(R.color.Blackmore_transparent));
                tvCropLabel.setVisibility(View.INVISIBLE);
                tvCropCountRight.setVisibility(View.VISIBLE);
                tvCropNameRight.setVisibility(View.INVISIBLE);
                tvCropLabelRight.setVisibility(View.VISIBLE);
            }
            ImageView listItemFamilyImg = (ImageView) convertView.findViewById(R.id.iv_listitem_FamilyImg);
            // The category's Base64 image is decoded through CommonUtils, and the bytes are loaded
            // asynchronously into the row's image view.
            byte[] imageBytes = CommonUtils.decodeBase64(FamilyFragment.this.activity, category.getImage(), "family");
            loadImage(imageBytes ,listItemFamilyImg);

            return convertView;
        }

    }

    void loadImage(byte[] image, View leftImage) {
        // Glide is tied to the activity, so the request follows the activity's lifecycle rather
        // than this fragment's.
        DrawableTypeRequest request = com.bumptech.glide.Glide.with(activity).load(image);
        request.dontAnimate();
        // Refer image loading library documentation for what these do
        request.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
        // The decoded image is kept in Glide's disk cache but not in its memory cache, and it is
        // shown without a transition animation.
        request.skipMemoryCache(true);
        request.into(new BackgroundImageTarget(this, leftImage));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupView();
    }

    /**
     * Lets a caller make this fragment the activity's sync callback again without rerunning
     * setupView.
     */
    public void registerListener() {
        activity.setSyncCallback(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to any host other than HomeActivity fails here with a ClassCastException.
        this.activity = (HomeActivity) context;
    }

    public void setupView() {
        //to set toolbar title
        activity.setTitleText(activity.labels.getFAMILIES() != null ? activity.labels.getFAMILIES() : "Families");
        // Registered before loadingDialog, families and adapter exist. onSelectionChanged depends
        // on all three, so it must not run until this method finishes.
        activity.setSyncCallback(this);
        prefs = SessionPrefs.getInstance(activity);
        // Not cancelable, so the user waits until refreshFamilies or onSelectionChanged closes it.
        loadingDialog = new ProgressDialog(activity, R.style.AppCompatDialogStyle);
        loadingDialog.setMessage(activity.labels.getLOADING() != null ? activity.labels.getLOADING() : "Loading...");
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        families = new ArrayList<>();
        listView = (ListView) rootView.findViewById(R.id.lv_FamilyFragment_FamilyList);
        // Set the adapter
        adapter = new FamilyAdapter(activity);
        listView.setAdapter(adapter);
        // use cached families if present, otherwise have the activity load them
        if (MyApp.getInstance().getFamilies().size() > 0) {
            DebugLog.debug(TAG, "family size existing > 0 " + MyApp.getInstance().getFamilies().size());
            refreshFamilies();
        } else {
            DebugLog.debug(TAG, "family size existing 0 ");
            // Nothing is copied here; the list stays empty until onSelectionChanged copies
            // activity.families.
            activity.loadFamilyData(prefs.getString("LANGUAGE_ID"));
        }
        listView.setOnItemClickListener(new CropListItemClickListener(this));
    }

    /*
     * to change animations while coming and exiting from fragments
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // A zero resource id means no animation was supplied, and AnimationUtils.loadAnimation
        // would throw for it, so the default is returned instead.
        if (nextAnim == 0) return super.onCreateAnimation(transit, enter, nextAnim);
        Animation anim = AnimationUtils.loadAnimation(getContext(), nextAnim);
        // Every loaded transition animation reports to a FamilyAnimationListener bound to this
        // fragment.
        anim.setAnimationListener(new FamilyAnimationListener(this));
        return anim;
    }
}
