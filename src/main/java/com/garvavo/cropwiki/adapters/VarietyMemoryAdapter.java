/*
 * Shows rows of up to six crop tiles, where each row's crops come from a map keyed by row
 * position. Binding fills one tile per crop with a Base64-decoded image and a name, then hides
 * unused tiles and resizes the upper block to suit how many crops the row has. After the row's
 * last crop it posts DelayedRefresh, which hides the favorites fragment's progress 500 ms later.
 * Tapping a tile builds a CropListFragment whose arguments hold that crop's id, name and info URL,
 * and shows it through HomeActivity. Each holder saves the upper block's original layout params
 * when it is created, so a recycled holder can undo an earlier resize.
 */
package com.garvavo.cropwiki.adapters;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import com.garvavo.cropwiki.Activities.HomeActivity;
import com.garvavo.cropwiki.R;
import com.garvavo.cropwiki.Utils.CommonUtils;
import com.garvavo.cropwiki.Utils.SessionPrefs;
import com.garvavo.cropwiki.fragments.CropListFragment;
import com.garvavo.cropwiki.fragments.FavoritesFragment;
import com.garvavo.cropwiki.models.Crop2;
import com.garvavo.cropwiki.models.CropInfo;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class VarietyMemoryAdapter extends RecyclerView.Adapter<VarietyMemoryAdapter.VarietyViewHolder> {

    private Random random;
    /**
     * Keys are row positions. getItemCount returns the map's size, and bind and click call
     * get(position), so the keys must run from 0 to size-1 without gaps. A missing key gives null,
     * and addAll(null) throws NullPointerException.
     */
    private HashMap<Integer, ArrayList<Crop2>> cropsByPosition;
    private Context context;
    /**
     * Package-private so DelayedRefresh can call hideProgress on it.
     */
    FavoritesFragment listener;
    private HomeActivity activity;
    /**
     * Created with no Looper argument, so it posts to the looper of the thread that built the
     * adapter, which is where DelayedRefresh runs.
     */
    final Handler handler;
    private SessionPrefs session;

    /**
     * Stores the map by reference; rows added to it later show after the adapter is notified.
     */
    public VarietyMemoryAdapter(HomeActivity homeActivity, HashMap<Integer, ArrayList<Crop2>> hashmap, FavoritesFragment FavoritesFragment) {
        random = new Random();
        handler = new Handler();
        cropsByPosition = hashmap;
        context = homeActivity;
        activity = homeActivity;
        listener = FavoritesFragment;
    }

    @Override
    public int getItemCount() {
        // One row per map entry, not one per crop.
        return cropsByPosition.size();
    }

    @Override
    public void onBindViewHolder(VarietyViewHolder crop4GridHolder, int i) {
        Log.d("onbindviewholder", "position: " + i);
        if (crop4GridHolder instanceof VarietyViewHolder) {
            // The row's crops are copied into a fresh list before binding, so the loop below works
            // on its own list.
            ArrayList cropsFromMap = new ArrayList();
            cropsFromMap.addAll(cropsByPosition.get(i));
            // Index k selects tile k+1. Only cases 0 to 5 exist, so a row with more than six crops
            // shows only its first six, although the fill-in step below still runs for each extra
            // crop.
            for (int k = 0; k < cropsFromMap.size(); k++) {
                switch (k) {
                    case 0:
                        // The crop's image string is turned into bytes by CommonUtils.decodeBase64
                        // with the tag varietyCrop, and those bytes go to loadImage.
                        loadImage(CommonUtils.decodeBase64(context, ((Crop2) cropsFromMap.get(k)).getImage(), "varietyCrop"), crop4GridHolder.photo1);
                        crop4GridHolder.name1.setText(((CropInfo) ((Crop2) cropsFromMap.get(k)).getCropLanguageModelArrayList().get(0)).getCropName());
                        // INVISIBLE hides the mark but keeps its space in the tile.
                        crop4GridHolder.mark1.setVisibility(View.INVISIBLE);
                        // Puts back the params saved when the holder was created, removing a 270
                        // or 540 dp height left from an earlier bind of a shorter row. In this
                        // same bind, the fill-in step below sets the height again for rows of one
                        // or two crops.
                        crop4GridHolder.cropUpperLayout.setLayoutParams(crop4GridHolder.upperLayoutParams);
                        break;
                    case 1:
                        loadImage(CommonUtils.decodeBase64(context, ((Crop2) cropsFromMap.get(k)).getImage(), "varietyCrop"), crop4GridHolder.photo2);
                        crop4GridHolder.name2.setText(((CropInfo) ((Crop2) cropsFromMap.get(k)).getCropLanguageModelArrayList().get(0)).getCropName());
                        crop4GridHolder.mark2.setVisibility(View.INVISIBLE);
                        // Made visible again because a recycled holder may have had this tile set
                        // to GONE by a shorter row. Cases 2 to 5 do the same for their tiles.
                        crop4GridHolder.layout2.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        loadImage(CommonUtils.decodeBase64(context, ((Crop2) cropsFromMap.get(k)).getImage(), "varietyCrop"), crop4GridHolder.photo3);
                        crop4GridHolder.name3.setText(((CropInfo) ((Crop2) cropsFromMap.get(k)).getCropLanguageModelArrayList().get(0)).getCropName());
                        crop4GridHolder.mark3.setVisibility(View.INVISIBLE);
                        crop4GridHolder.layout3.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        loadImage(CommonUtils.decodeBase64(context, ((Crop2) cropsFromMap.get(k)).getImage(), "varietyCrop"), crop4GridHolder.photo4);
                        crop4GridHolder.name4.setText(((CropInfo) ((Crop2) cropsFromMap.get(k)).getCropLanguageModelArrayList().get(0)).getCropName());
                        crop4GridHolder.mark4.setVisibility(View.INVISIBLE);
                        crop4GridHolder.layout4.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        loadImage(CommonUtils.decodeBase64(context, ((Crop2) cropsFromMap.get(k)).getImage(), "varietyCrop"), crop4GridHolder.photo5);
                        crop4GridHolder.name5.setText(((CropInfo) ((Crop2) cropsFromMap.get(k)).getCropLanguageModelArrayList().get(0)).getCropName());
                        crop4GridHolder.mark5.setVisibility(View.INVISIBLE);
                        crop4GridHolder.layout5.setVisibility(View.VISIBLE);
                        break;
                    case 5:
                        loadImage(CommonUtils.decodeBase64(context, ((Crop2) cropsFromMap.get(k)).getImage(), "varietyCrop"), crop4GridHolder.photo6);
                        crop4GridHolder.name6.setText(((CropInfo) ((Crop2) cropsFromMap.get(k)).getCropLanguageModelArrayList().get(0)).getCropName());
                        crop4GridHolder.mark6.setVisibility(View.INVISIBLE);
                        crop4GridHolder.layout6.setVisibility(View.VISIBLE);
                        break;
                }
                // Hide the unused tiles and resize the upper row when there are fewer than six crops
                if (cropsFromMap.size() < 6) {
                    // Runs inside the k loop, so it repeats after every bound crop and sets the
                    // same states each time. With one crop: l=1 hides tiles 2 and 3 and sets the
                    // upper block to 270 dp, l=2 is skipped, and tiles 4 to 6 become GONE. With
                    // two crops: l=2 hides tile 3 and sets 540 dp, and tiles 4 to 6 become GONE.
                    // With six crops the loop does not run.
                    for (int l = cropsFromMap.size(); l < 6; l++) {
                        if (l == 1) {
                            crop4GridHolder.layout2.setVisibility(View.GONE);
                            // 270 dp is converted to pixels for the screen density.
                            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 270F, context.getResources().getDisplayMetrics());
                            // Full width and a fixed height replace the upper block's params.
                            // These are LinearLayout params, so the block's parent is taken to be
                            // a LinearLayout.
                            crop4GridHolder.cropUpperLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
                            // Tile 3 is hidden here because the l == 2 branch below is skipped for
                            // one-crop rows.
                            crop4GridHolder.layout3.setVisibility(View.GONE);
                        }
                        // The size check keeps a one-crop row at 270 dp; without it, l=2 would
                        // overwrite that height with 540 dp.
                        if (l == 2 && cropsFromMap.size() != 1) {
                            crop4GridHolder.layout3.setVisibility(View.GONE);
                            // 540 dp is converted to pixels in the same way as the 270 dp case.
                            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 540F, context.getResources().getDisplayMetrics());
                            crop4GridHolder.cropUpperLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
                        }
                        if (l == 3)
                            crop4GridHolder.layout4.setVisibility(View.GONE);
                        if (l == 4)
                            crop4GridHolder.layout5.setVisibility(View.GONE);
                        // For five crops the sixth tile is INVISIBLE, so it keeps its space and
                        // the fifth tile keeps its width. For three or four crops it is GONE.
                        if (l == 5)
                            if (cropsFromMap.size() == 5) {
                                crop4GridHolder.layout6.setVisibility(View.INVISIBLE);
                            } else {
                                crop4GridHolder.layout6.setVisibility(View.GONE);
                            }
                    }

                }
                // Posted once per bound row, after its last crop, so binding several rows runs
                // hideProgress several times. A row with no crops posts nothing, because the loop
                // never runs.
                if (k == cropsFromMap.size() - 1)
                    handler.postDelayed(new DelayedRefresh(this), 500L);
            }

        }
    }

    /**
     * Uses the adapter's HomeActivity context, so Glide ties these requests to that activity's
     * lifecycle. SOURCE stores only the original data on disk, and skipping the memory cache means
     * each bind decodes again.
     */
    void loadImage(byte abyte0[], ImageView imageview) {
        com.bumptech.glide.BitmapTypeRequest genericrequestbuilder = Glide.with(context).load(abyte0).asBitmap();
        genericrequestbuilder.dontAnimate();
        genericrequestbuilder.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE);
        genericrequestbuilder.skipMemoryCache(true);
        genericrequestbuilder.into(imageview);
    }

    @Override
    public VarietyViewHolder onCreateViewHolder(ViewGroup viewgroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(viewgroup.getContext()).inflate(R.layout.listitem_crop_mensory, viewgroup, false);
        return new VarietyViewHolder(view);
    }

    /**
     * Holds the six tiles of a row (a layout, photo, name and mark for each) plus the upper block
     * and its saved params.
     */
    public class VarietyViewHolder extends RecyclerView.ViewHolder implements android.view.View.OnClickListener {

        public LinearLayout cropMainLayout;
        public LinearLayout cropUpperLayout;
        /**
         * Saved before any bind changes the height, so onBindViewHolder can restore the upper
         * block to its layout-defined size.
         */
        private ViewGroup.LayoutParams upperLayoutParams;
        public ImageView photo1;
        public ImageView photo2;
        public ImageView photo3;
        public ImageView photo4;
        public ImageView photo5;
        public ImageView photo6;
        public RelativeLayout layout1;
        public RelativeLayout layout2;
        public RelativeLayout layout3;
        public RelativeLayout layout4;
        public RelativeLayout layout5;
        public RelativeLayout layout6;
        public TextView name1;
        public TextView name2;
        public TextView name3;
        public TextView name4;
        public TextView name5;
        public TextView name6;
        public TextView mark1;
        public TextView mark2;
        public TextView mark3;
        public TextView mark4;
        public TextView mark5;
        public TextView mark6;

        @Override
        public void onClick(View view) {
            // Uses the activity rather than the clicked view as context for the session and the
            // analytics instance.
            session = SessionPrefs.getInstance(activity);
            FirebaseAnalytics firebaseanalytics = FirebaseAnalytics.getInstance(activity);
            // Logs the event with no parameters, under the same name the masonry adapter uses.
            firebaseanalytics.logEvent("visited_variety_lists", null);
            android.os.Bundle bundle = new Bundle();
            ArrayList crop4GridLayout1sFromMap = new ArrayList();
            // The row is looked up by getPosition, the holder's layout position, and must be a key
            // in the map.
            crop4GridLayout1sFromMap.addAll(cropsByPosition.get(getPosition()));
            // The clicked view is matched by identity against the six layouts; layoutN opens the
            // crop at index N-1 of the row. A tile whose index is past the end of the row's list
            // would throw IndexOutOfBoundsException.
            if (layout1 == view) {
                CropListFragment cropListfragment = new CropListFragment();
                // The bundle keys cropId, cropName and cropInfoUrl are the same for every tile;
                // only the crop index changes.
                bundle.putInt("cropId", ((Crop2) crop4GridLayout1sFromMap.get(0)).getId());
                bundle.putString("cropName", ((CropInfo) ((Crop2) crop4GridLayout1sFromMap.get(0)).getCropLanguageModelArrayList().get(0)).getCropName());
                bundle.putString("cropInfoUrl", ((CropInfo) ((Crop2) crop4GridLayout1sFromMap.get(0)).getCropLanguageModelArrayList().get(0)).getCropInfoUrl());
                cropListfragment.setArguments(bundle);
                // HomeActivity shows the new fragment, which reads these values from its
                // arguments.
                activity.showFragment(cropListfragment);
            } else
            if (layout2 == view) {
                // The branches below repeat the first one for tiles 2 to 6, each building a new
                // fragment with the shared bundle.
                CropListFragment cropListfragment1 = new CropListFragment();
                bundle.putInt("cropId", ((Crop2) crop4GridLayout1sFromMap.get(1)).getId());
                bundle.putString("cropName", ((CropInfo) ((Crop2) crop4GridLayout1sFromMap.get(1)).getCropLanguageModelArrayList().get(0)).getCropName());
                bundle.putString("cropInfoUrl", ((CropInfo) ((Crop2) crop4GridLayout1sFromMap.get(1)).getCropLanguageModelArrayList().get(0)).getCropInfoUrl());
                cropListfragment1.setArguments(bundle);
                activity.showFragment(cropListfragment1);
            } else
            if (layout3 == view) {
                CropListFragment cropListfragment2 = new CropListFragment();
                bundle.putInt("cropId", ((Crop2) crop4GridLayout1sFromMap.get(2)).getId());
                bundle.putString("cropName", ((CropInfo) ((Crop2) crop4GridLayout1sFromMap.get(2)).getCropLanguageModelArrayList().get(0)).getCropName());
                bundle.putString("cropInfoUrl", ((CropInfo) ((Crop2) crop4GridLayout1sFromMap.get(2)).getCropLanguageModelArrayList().get(0)).getCropInfoUrl());
                cropListfragment2.setArguments(bundle);
                activity.showFragment(cropListfragment2);
            } else
            if (layout4 == view) {
                CropListFragment cropListfragment3 = new CropListFragment();
                bundle.putInt("cropId", ((Crop2) crop4GridLayout1sFromMap.get(3)).getId());
                bundle.putString("cropName", ((CropInfo) ((Crop2) crop4GridLayout1sFromMap.get(3)).getCropLanguageModelArrayList().get(0)).getCropName());
                bundle.putString("cropInfoUrl", ((CropInfo) ((Crop2) crop4GridLayout1sFromMap.get(3)).getCropLanguageModelArrayList().get(0)).getCropInfoUrl());
                cropListfragment3.setArguments(bundle);
                activity.showFragment(cropListfragment3);
            } else
            if (layout5 == view) {
                CropListFragment cropListfragment4 = new CropListFragment();
                bundle.putInt("cropId", ((Crop2) crop4GridLayout1sFromMap.get(4)).getId());
                bundle.putString("cropName", ((CropInfo) ((Crop2) crop4GridLayout1sFromMap.get(4)).getCropLanguageModelArrayList().get(0)).getCropName());
                bundle.putString("cropInfoUrl", ((CropInfo) ((Crop2) crop4GridLayout1sFromMap.get(4)).getCropLanguageModelArrayList().get(0)).getCropInfoUrl());
                cropListfragment4.setArguments(bundle);
                activity.showFragment(cropListfragment4);
            } else
            if (layout6 == view) {
                CropListFragment cropListfragment5 = new CropListFragment();
                bundle.putInt("cropId", ((Crop2) crop4GridLayout1sFromMap.get(5)).getId());
                bundle.putString("cropName", ((CropInfo) ((Crop2) crop4GridLayout1sFromMap.get(5)).getCropLanguageModelArrayList().get(0)).getCropName());
                bundle.putString("cropInfoUrl", ((CropInfo) ((Crop2) crop4GridLayout1sFromMap.get(5)).getCropLanguageModelArrayList().get(0)).getCropInfoUrl());
                cropListfragment5.setArguments(bundle);
                activity.showFragment(cropListfragment5);
            }
        }

        /**
         * Finds every child view once, so binding never searches the layout again.
         */
        public VarietyViewHolder(View view) {
            super(view);
            cropMainLayout = (LinearLayout) view.findViewById(R.id.ll_crop_main);
            cropUpperLayout = (LinearLayout) view.findViewById(R.id.ll_crop_upper);
            // Saved immediately after the lookup, before any bind can replace these params.
            upperLayoutParams = cropUpperLayout.getLayoutParams();
            name1 = (TextView) view.findViewById(R.id.tv_crop_name1);
            photo1 = (ImageView) view.findViewById(R.id.iv_crop_photo1);
            mark1 = (TextView) view.findViewById(R.id.tv_Crop_Mark1);
            // Each mark gets the typeface from CommonUtils.getFontTypeface, which is called again
            // for each of the six marks.
            mark1.setTypeface(CommonUtils.getFontTypeface(activity));
            name2 = (TextView) view.findViewById(R.id.tv_crop_name2);
            photo2 = (ImageView) view.findViewById(R.id.iv_crop_photo2);
            mark2 = (TextView) view.findViewById(R.id.tv_Crop_Mark2);
            mark2.setTypeface(CommonUtils.getFontTypeface(activity));
            name3 = (TextView) view.findViewById(R.id.tv_crop_name3);
            photo3 = (ImageView) view.findViewById(R.id.iv_crop_photo3);
            mark3 = (TextView) view.findViewById(R.id.tv_Crop_Mark3);
            mark3.setTypeface(CommonUtils.getFontTypeface(activity));
            name4 = (TextView) view.findViewById(R.id.tv_crop_name4);
            photo4 = (ImageView) view.findViewById(R.id.iv_crop_photo4);
            mark4 = (TextView) view.findViewById(R.id.tv_Crop_Mark4);
            mark4.setTypeface(CommonUtils.getFontTypeface(activity));
            name5 = (TextView) view.findViewById(R.id.tv_crop_name5);
            photo5 = (ImageView) view.findViewById(R.id.iv_crop_photo5);
            mark5 = (TextView) view.findViewById(R.id.tv_Crop_Mark5);
            mark5.setTypeface(CommonUtils.getFontTypeface(activity));
            name6 = (TextView) view.findViewById(R.id.tv_crop_name6);
            photo6 = (ImageView) view.findViewById(R.id.iv_crop_photo6);
            mark6 = (TextView) view.findViewById(R.id.tv_Crop_Mark6);
            mark6.setTypeface(CommonUtils.getFontTypeface(activity));
            layout1 = (RelativeLayout) view.findViewById(R.id.rl_cropMensory_layout1);
            layout2 = (RelativeLayout) view.findViewById(R.id.rl_cropMensory_layout2);
            layout3 = (RelativeLayout) view.findViewById(R.id.rl_cropMensory_layout3);
            layout4 = (RelativeLayout) view.findViewById(R.id.rl_cropMensory_layout4);
            layout5 = (RelativeLayout) view.findViewById(R.id.rl_cropMensory_layout5);
            layout6 = (RelativeLayout) view.findViewById(R.id.rl_cropMensory_layout6);
            // All six tiles share this holder as their listener, and onClick tells them apart by
            // view identity.
            layout1.setOnClickListener(this);
            layout2.setOnClickListener(this);
            layout3.setOnClickListener(this);
            layout4.setOnClickListener(this);
            layout5.setOnClickListener(this);
            layout6.setOnClickListener(this);
        }
    }
}
