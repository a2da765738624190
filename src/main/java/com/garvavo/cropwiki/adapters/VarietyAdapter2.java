/*
 * Binds rows of up to six crop varieties into a RecyclerView, where each row is one inflated
 * layout with six fixed cells. The caller supplies a map from row position to that row's variety
 * list, plus a list of ratings. onBindViewHolder fills one cell per variety and shows a cell's
 * rating when a rating with the same id exists, then hides unused cells and fixes the upper
 * layout's height according to the list size. VarietyHolder keeps the upper layout's inflated
 * params so each bind can undo the fixed heights set for short rows. Clicking a cell looks up that
 * row's list again and opens a details fragment through the hosting activity, passing the list and
 * the clicked index.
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
import com.garvavo.cropwiki.fragments.FavoritesFragment2;
import com.garvavo.cropwiki.fragments.VarietyDetailsFragment2;
import com.garvavo.cropwiki.models.Crop;
import com.garvavo.cropwiki.models.Rating;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class VarietyAdapter2 extends RecyclerView.Adapter<VarietyAdapter2.VarietyHolder> {
    /**
     * Set only by the first constructor, so it stays null when the adapter is built with a
     * FavoritesFragment2 host.
     */
    CropListFragment filterListener;
    /**
     * Set only by the second constructor, so it stays null when the adapter is built with a
     * CropListFragment.
     */
    FavoritesFragment2 fragmentHost;
    /**
     * Row index to that row's varieties; bind and click both look up rows by adapter position, so
     * the keys must run from 0 to size-1 with no gaps. Only the first six entries of a list are
     * drawn, one per cell.
     */
    private HashMap<Integer, ArrayList<Crop>> varietiesByPosition;
    int offset = 0;
    /**
     * When false, every favorite mark is made invisible, whatever the crop's own favorite flag
     * says.
     */
    private boolean favoritesOnly = false;
    private HomeActivity activity;
    private Context context;
    private SessionPrefs analyticsManager;
    private Random random = new Random();
    /**
     * Replaced by the constructor argument, so the initial empty list is never used by a
     * constructed adapter. Each cell scans the whole list on every bind to find its rating.
     */
    private ArrayList<Rating> ratings = new ArrayList<>();
    /**
     * Created without a looper argument, so it posts to the looper of the thread that constructs
     * the adapter.
     */
    final Handler handler = new Handler();




    /**
     * Reads ratings.size() for the log line, so ratings must be non-null here; it is also read on
     * every bind.
     */
    public VarietyAdapter2(HomeActivity activity, HashMap<Integer, ArrayList<Crop>> varietiesByPosition, boolean favoritesOnly, ArrayList<Rating> ratings,
                           CropListFragment filterListener, int offset) {
        this.varietiesByPosition = varietiesByPosition;
        this.activity = activity;
        this.context = activity;
        this.favoritesOnly = favoritesOnly;
        this.ratings = ratings;
        this.filterListener = filterListener;
        this.offset = offset;
        Log.d("adapter", "adapter constructor1 called " + this.ratings.size());
    }

    /**
     * Same assignments as the other constructor, except that the host is stored in fragmentHost
     * and ratings is not read here, although binding still needs it to be non-null.
     */
    public VarietyAdapter2(HomeActivity activity, HashMap<Integer, ArrayList<Crop>> varietiesByPosition, boolean favoritesOnly, ArrayList<Rating> ratings,
                           FavoritesFragment2 fragmentHost, int offset) {
        this.varietiesByPosition = varietiesByPosition;
        this.activity = activity;
        this.context = activity;
        this.favoritesOnly = favoritesOnly;
        this.ratings = ratings;
        this.fragmentHost = fragmentHost;
        this.offset = offset;
        Log.d("adapter", "adapter constructor called");
    }

    @Override
    public int getItemCount() {
        return varietiesByPosition.size();
    }

    @Override
    public VarietyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent so the root's layout params are resolved, but not attached,
        // because RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listitem_crop_mensory, parent, false);
        VarietyHolder varietyHolder = new VarietyHolder(view);
        return varietyHolder;
    }

    @Override
    public void onBindViewHolder(VarietyHolder holder, int position) {
        Log.d("hashMapVariety", "hashmapvar: " + varietiesByPosition.size());
        Log.d("onBind", "onBind: " + ratings.size() + ", position: " + position);
        // The parameter is already declared as VarietyHolder, so this check only rules out a null
        // holder.
        if (holder instanceof VarietyHolder) {
            final VarietyHolder vh = (VarietyHolder) holder;
            List<Crop> vList = new ArrayList<>();
            // Copies the row's list; a missing key makes get return null, and addAll then throws a
            // NullPointerException.
            vList.addAll(varietiesByPosition.get(position));

            // Each pass fills the cell whose number is i + 1, then runs the hiding step below, so
            // that step repeats on every pass and always reaches the same result, because it
            // depends only on vList.size().
            for (int i = 0; i < vList.size(); i++) {
                if (i == 0) {
                    Log.d("adapter", "i = 0");
                    // Restores the params captured when the holder was created, which undoes a
                    // 270dp or 540dp height set when this holder last showed a short row.
                    vh.cropUpperLayout.setLayoutParams(vh.upperLayoutParams);
                    // Cells 2 to 6 are made visible again here, because the hiding step may have
                    // set them to GONE or INVISIBLE in an earlier bind.
                    vh.cellLayout2.setVisibility(View.VISIBLE);
                    vh.cellLayout3.setVisibility(View.VISIBLE);
                    vh.cellLayout4.setVisibility(View.VISIBLE);
                    vh.cellLayout5.setVisibility(View.VISIBLE);
                    vh.cellLayout6.setVisibility(View.VISIBLE);
                    // The image arrives as a Base64 string on the crop; CommonUtils turns it into
                    // bytes, which Glide then decodes into the photo view.
                    byte[] image = CommonUtils.decodeBase64(context, vList.get(i).getImage(), "varietyCrop");
                    loadImage(image, vh.cropPhoto1);

                    // Uses the name from the first language model, so each variety needs at least
                    // one entry there or get(0) throws.
                    vh.cropName1.setText(vList.get(i).getVarietyLanguageModels().get(0).getVarietyName());

                    // Hidden first so a recycled cell cannot keep another variety's rating; the
                    // scan does not stop at a match, so if several ratings share the id, the last
                    // one's text is shown.
                    vh.ratingLayout1.setVisibility(View.GONE);
                    for(int k=0; k<ratings.size(); k++) {
                        if(vList.get(i).getId() == ratings.get(k).getId()) {
                            vh.ratingLayout1.setVisibility(View.VISIBLE);
                            vh.ratingText1.setText(ratings.get(k).getRating());
                        }
                    }

                    // The mark appears only in favorites mode and only for crops flagged as
                    // favorite; in any other case it is INVISIBLE, which keeps its space in the
                    // cell.
                    if (favoritesOnly && vList.get(i).isFavorite()) {
                        vh.cropMark1.setVisibility(View.VISIBLE);
                    } else {
                        vh.cropMark1.setVisibility(View.INVISIBLE);
                    }
                } else if (i == 1) {
                    Log.d("adapter", "i = 1 " + ratings.size());
                    // Cells 2 to 6 follow the same steps as cell 1 but skip the layout reset,
                    // which the i == 0 pass has already done for this bind.
                    byte[] image = CommonUtils.decodeBase64(context, vList.get(i).getImage(), "varietyCrop");
                    loadImage(image, vh.cropPhoto2);
                    vh.cropName2.setText(vList.get(i).getVarietyLanguageModels().get(0).getVarietyName());
                    vh.ratingLayout2.setVisibility(View.GONE);

                    for(int k=0; k<ratings.size(); k++) {
                        if(vList.get(i).getId() == ratings.get(k).getId()) {
                            vh.ratingLayout2.setVisibility(View.VISIBLE);
                            vh.ratingText2.setText(ratings.get(k).getRating());
                        }
                    }

                    if (favoritesOnly && vList.get(i).isFavorite()) {
                        vh.cropMark2.setVisibility(View.VISIBLE);
                    } else {
                        vh.cropMark2.setVisibility(View.INVISIBLE);
                    }
                } else if (i == 2) {
                    Log.d("adapter", "i = 2");
                    byte[] image = CommonUtils.decodeBase64(context, vList.get(i).getImage(), "varietyCrop");
                    loadImage(image, vh.cropPhoto3);
                    vh.cropName3.setText(vList.get(i).getVarietyLanguageModels().get(0).getVarietyName());
                    vh.ratingLayout3.setVisibility(View.GONE);

                    for(int k=0; k<ratings.size(); k++) {
                        if(vList.get(i).getId() == ratings.get(k).getId()) {
                            vh.ratingLayout3.setVisibility(View.VISIBLE);
                            vh.ratingText3.setText(ratings.get(k).getRating());
                        }
                    }

                    if (favoritesOnly && vList.get(i).isFavorite()) {
                        vh.cropMark3.setVisibility(View.VISIBLE);
                    } else {
                        vh.cropMark3.setVisibility(View.INVISIBLE);
                    }
                } else if (i == 3) {
                    Log.d("adapter", "i = 3");
                    byte[] image = CommonUtils.decodeBase64(context, vList.get(i).getImage(), "varietyCrop");
                    loadImage(image, vh.cropPhoto4);
                    vh.cropName4.setText(vList.get(i).getVarietyLanguageModels().get(0).getVarietyName());
                    vh.ratingLayout4.setVisibility(View.GONE);

                    for(int k=0; k<ratings.size(); k++) {
                        if(vList.get(i).getId() == ratings.get(k).getId()) {
                            vh.ratingLayout4.setVisibility(View.VISIBLE);
                            vh.ratingText4.setText(ratings.get(k).getRating());
                        }
                    }

                    if (favoritesOnly && vList.get(i).isFavorite()) {
                        vh.cropMark4.setVisibility(View.VISIBLE);
                    } else {
                        vh.cropMark4.setVisibility(View.INVISIBLE);
                    }
                } else if (i == 4) {
                    Log.d("adapter", "i = 4");
                    byte[] image = CommonUtils.decodeBase64(context, vList.get(i).getImage(), "varietyCrop");
                    loadImage(image, vh.cropPhoto5);
                    vh.cropName5.setText(vList.get(i).getVarietyLanguageModels().get(0).getVarietyName());
                    vh.ratingLayout5.setVisibility(View.GONE);

                    for(int k=0; k<ratings.size(); k++) {
                        if(vList.get(i).getId() == ratings.get(k).getId()) {
                            vh.ratingLayout5.setVisibility(View.VISIBLE);
                            vh.ratingText5.setText(ratings.get(k).getRating());
                        }
                    }

                    if (favoritesOnly && vList.get(i).isFavorite()) {
                        vh.cropMark5.setVisibility(View.VISIBLE);
                    } else {
                        vh.cropMark5.setVisibility(View.INVISIBLE);
                    }
                } else if (i == 5) {
                    Log.d("adapter", "i = 5");
                    byte[] image = CommonUtils.decodeBase64(context, vList.get(i).getImage(), "varietyCrop");
                    loadImage(image, vh.cropPhoto6);
                    vh.cropName6.setText(vList.get(i).getVarietyLanguageModels().get(0).getVarietyName());
                    vh.ratingLayout6.setVisibility(View.GONE);

                    for(int k=0; k<ratings.size(); k++) {
                        if(vList.get(i).getId() == ratings.get(k).getId()) {
                            vh.ratingLayout6.setVisibility(View.VISIBLE);
                            vh.ratingText6.setText(ratings.get(k).getRating());
                        }
                    }

                    if (favoritesOnly && vList.get(i).isFavorite()) {
                        vh.cropMark6.setVisibility(View.VISIBLE);
                    } else {
                        vh.cropMark6.setVisibility(View.INVISIBLE);
                    }
                }

                // Hides the cells that have no variety. Traced by list size: 1 hides cells 2 and 3
                // and sets a 270dp height; 2 hides cell 3 and sets 540dp; 3 or 4 hides cells from
                // index size to 5; 5 only makes cell 6 invisible; 6 skips the block.
                if (vList.size() < 6) {
                    for (int x = vList.size(); x < 6; x++) {
                        // x starts at vList.size(), so x == 1 is only reached when the row has
                        // exactly one variety.
                        if (x == 1) {
                            vh.cellLayout2.setVisibility(View.GONE);
                            // only one variety: hide cells 2 and 3 so the upper layout shrinks
                            int newHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 270, context.getResources().getDisplayMetrics());
                            // applyDimension multiplies by the display density, so on a density of
                            // 2.0, 270dp becomes 540 pixels; the fresh LayoutParams replace the
                            // inflated ones until the next i == 0 pass restores them.
                            vh.cropUpperLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, newHeight));
                            vh.cellLayout3.setVisibility(View.GONE);
                        }
                        if (x == 2) {
                            // two varieties: hide cell 3 and shrink the upper layout
                            if (vList.size() != 1) {
                                // The size check stops this branch from running for a one-variety
                                // row, whose x == 1 branch already set 270dp, so only a
                                // two-variety row gets 540dp, which is 1080 pixels at a density of
                                // 2.0.
                                vh.cellLayout3.setVisibility(View.GONE);
                                int newHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 540, context.getResources().getDisplayMetrics());
                                vh.cropUpperLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, newHeight));
                            }
                        }
                        // Cells 4 and 5 are only hidden, never resized, so rows with three or four
                        // varieties keep the upper layout's inflated height.
                        if (x == 3) {
                            vh.cellLayout4.setVisibility(View.GONE);
                        }
                        if (x == 4) {
                            vh.cellLayout5.setVisibility(View.GONE);
                        }
                        // Rows with one to four varieties reach the else branch below and give up
                        // cell 6's space entirely.
                        if (x == 5) {
                            // with five varieties the sixth cell keeps its space
                            // but is made invisible so that it is not clickable
                            if (vList.size() == 5)
                                vh.cellLayout6.setVisibility(View.INVISIBLE);
                            else
                                vh.cellLayout6.setVisibility(View.GONE);
                        }
                    }
                }
                // Posts one delayed task per bind, 500 ms after the last variety of the row is
                // filled; the task gets this adapter. Rows with an empty list post nothing.
                if (i == vList.size()-1) {
                    handler.postDelayed(new UpdateRunnable(this), 500);
                }
            }
        }
    }

    /**
     * Builds one Glide request from the raw bytes and sets its options on that same request object
     * before into() starts the load into the given view.
     */
    void loadImage(byte[] image, ImageView imageView) {
        com.bumptech.glide.BitmapTypeRequest request = Glide.with(context)
                .load(image)
                .asBitmap();
        request.dontAnimate();
        request.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE);
        // Skipping the memory cache means each bind goes back to the disk cache or the bytes
        // instead of reusing a bitmap held in memory.
        request.skipMemoryCache(true);
        request.into(imageView);
    }

    /**
     * Holds one row's views and serves as the click listener for all six of the row's cells.
     */
    public class VarietyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public LinearLayout cropUpperLayout;
        public TextView cropName1;
        public ImageView cropPhoto1;
        public TextView cropMark1;
        public LinearLayout ratingLayout1;
        public TextView ratingText1;
        public TextView cropName2;
        public ImageView cropPhoto2;
        public TextView cropMark2;
        public LinearLayout ratingLayout2;
        public TextView ratingText2;
        public TextView cropName3;
        public ImageView cropPhoto3;
        public TextView cropMark3;
        public LinearLayout ratingLayout3;
        public TextView ratingText3;
        public TextView cropName4;
        public ImageView cropPhoto4;
        public TextView cropMark4;
        public LinearLayout ratingLayout4;
        public TextView ratingText4;
        public TextView cropName5;
        public ImageView cropPhoto5;
        public TextView cropMark5;
        public LinearLayout ratingLayout5;
        public TextView ratingText5;
        public TextView cropName6;
        public ImageView cropPhoto6;
        public TextView cropMark6;
        public LinearLayout ratingLayout6;
        public TextView ratingText6;
        /**
         * The six cell containers; binding changes their visibility, and a click on one of them
         * selects which index of the row's list to open.
         */
        public RelativeLayout cellLayout1;
        public RelativeLayout cellLayout2;
        public RelativeLayout cellLayout3;
        public RelativeLayout cellLayout4;
        public RelativeLayout cellLayout5;
        public RelativeLayout cellLayout6;
        /**
         * The upper layout's params as inflated, kept so that binding can put back the original
         * height after a short row replaced it.
         */
        private ViewGroup.LayoutParams upperLayoutParams;

        /**
         * Runs once per created holder, so the view lookups and the typeface setup here are not
         * repeated when the holder is rebound.
         */
        public VarietyHolder(View itemView) {
            super(itemView);
            this.cropUpperLayout = (LinearLayout) itemView.findViewById(R.id.ll_crop_upper);
            // Must be read before any bind calls setLayoutParams, or the fixed height of a short
            // row would be saved as the original.
            this.upperLayoutParams = cropUpperLayout.getLayoutParams();
            this.cropName1 = (TextView) itemView.findViewById(R.id.tv_crop_name1);
            this.cropPhoto1 = (ImageView) itemView.findViewById(R.id.iv_crop_photo1);
            this.cropMark1 = (TextView) itemView.findViewById(R.id.tv_Crop_Mark1);
            // Each mark uses the typeface from CommonUtils, set once here because the mark views
            // are reused across binds.
            this.cropMark1.setTypeface(CommonUtils.getFontTypeface(activity));

            this.ratingLayout1 = (LinearLayout) itemView.findViewById(R.id.ll_VarietyFragment_avgRating1);
            this.ratingText1 = (TextView) itemView.findViewById(R.id.tv_VarietyFragment_avgRating1);

            this.cropName2 = (TextView) itemView.findViewById(R.id.tv_crop_name2);
            this.cropPhoto2 = (ImageView) itemView.findViewById(R.id.iv_crop_photo2);
            this.cropMark2 = (TextView) itemView.findViewById(R.id.tv_Crop_Mark2);
            this.cropMark2.setTypeface(CommonUtils.getFontTypeface(activity));

            this.ratingLayout2 = (LinearLayout) itemView.findViewById(R.id.ll_VarietyFragment_avgRating2);
            this.ratingText2 = (TextView) itemView.findViewById(R.id.tv_VarietyFragment_avgRating2);

            this.cropName3 = (TextView) itemView.findViewById(R.id.tv_crop_name3);
            this.cropPhoto3 = (ImageView) itemView.findViewById(R.id.iv_crop_photo3);
            this.cropMark3 = (TextView) itemView.findViewById(R.id.tv_Crop_Mark3);
            this.cropMark3.setTypeface(CommonUtils.getFontTypeface(activity));

            this.ratingLayout3 = (LinearLayout) itemView.findViewById(R.id.ll_VarietyFragment_avgRating3);
            this.ratingText3 = (TextView) itemView.findViewById(R.id.tv_VarietyFragment_avgRating3);

            this.cropName4 = (TextView) itemView.findViewById(R.id.tv_crop_name4);
            this.cropPhoto4 = (ImageView) itemView.findViewById(R.id.iv_crop_photo4);
            this.cropMark4 = (TextView) itemView.findViewById(R.id.tv_Crop_Mark4);
            this.cropMark4.setTypeface(CommonUtils.getFontTypeface(activity));

            this.ratingLayout4 = (LinearLayout) itemView.findViewById(R.id.ll_VarietyFragment_avgRating4);
            this.ratingText4 = (TextView) itemView.findViewById(R.id.tv_VarietyFragment_avgRating4);

            this.cropName5 = (TextView) itemView.findViewById(R.id.tv_crop_name5);
            this.cropPhoto5 = (ImageView) itemView.findViewById(R.id.iv_crop_photo5);
            this.cropMark5 = (TextView) itemView.findViewById(R.id.tv_Crop_Mark5);
            this.cropMark5.setTypeface(CommonUtils.getFontTypeface(activity));

            this.ratingLayout5 = (LinearLayout) itemView.findViewById(R.id.ll_VarietyFragment_avgRating5);
            this.ratingText5 = (TextView) itemView.findViewById(R.id.tv_VarietyFragment_avgRating5);

            this.cropName6 = (TextView) itemView.findViewById(R.id.tv_crop_name6);
            this.cropPhoto6 = (ImageView) itemView.findViewById(R.id.iv_crop_photo6);
            this.cropMark6 = (TextView) itemView.findViewById(R.id.tv_Crop_Mark6);
            this.cropMark6.setTypeface(CommonUtils.getFontTypeface(activity));

            this.ratingLayout6 = (LinearLayout) itemView.findViewById(R.id.ll_VarietyFragment_avgRating6);
            this.ratingText6 = (TextView) itemView.findViewById(R.id.tv_VarietyFragment_avgRating6);

            this.cellLayout1 = (RelativeLayout) itemView.findViewById(R.id.rl_cropMensory_layout1);
            this.cellLayout2 = (RelativeLayout) itemView.findViewById(R.id.rl_cropMensory_layout2);
            this.cellLayout3 = (RelativeLayout) itemView.findViewById(R.id.rl_cropMensory_layout3);
            this.cellLayout4 = (RelativeLayout) itemView.findViewById(R.id.rl_cropMensory_layout4);
            this.cellLayout5 = (RelativeLayout) itemView.findViewById(R.id.rl_cropMensory_layout5);
            this.cellLayout6 = (RelativeLayout) itemView.findViewById(R.id.rl_cropMensory_layout6);

            // One listener serves all six cells; onClick tells them apart by comparing the clicked
            // view's identity.
            this.cellLayout1.setOnClickListener(this);
            this.cellLayout2.setOnClickListener(this);
            this.cellLayout3.setOnClickListener(this);
            this.cellLayout4.setOnClickListener(this);
            this.cellLayout5.setOnClickListener(this);
            this.cellLayout6.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            analyticsManager = SessionPrefs.getInstance(activity);

            // The event is logged before the clicked cell is identified, so any click on a cell
            // counts, with no parameters attached.
            FirebaseAnalytics.getInstance(activity).logEvent("visited_variety_detail", null);
            // Uses getPosition() at click time, so the list belongs to the row this holder
            // currently shows, which can differ from the row it showed when it was first bound.
            ArrayList<Crop> varietyList = new ArrayList<>();
            // The row list is fetched again at click time using getPosition(), not from the bind-time
            // snapshot. The full list goes to the details fragment together with the index of the
            // clicked cell.
            varietyList.addAll(varietiesByPosition.get(getPosition()));

            // Cells without a variety are GONE or INVISIBLE after binding and so receive no
            // clicks, which keeps each index below the list's size.
            if (cellLayout1 == v) {
                VarietyDetailsFragment2 varietyDetailsFragment = new VarietyDetailsFragment2();
                Bundle bundle = new Bundle();
                // Carries the whole row list, with pos as the clicked index in string form and
                // varietyId as that variety's id; for the first cell, pos is "0" and the id comes
                // from element 0.
                bundle.putSerializable("varietyList", varietyList);
                bundle.putString("pos", "0");
                bundle.putInt("varietyId", varietyList.get(0).getId());
                varietyDetailsFragment.setArguments(bundle);
                // The activity's showFragment displays the new details fragment; each branch below
                // does the same with its own index.
                activity.showFragment(varietyDetailsFragment);
            } else if (cellLayout2 == v) {
                VarietyDetailsFragment2 varietyDetailsFragment = new VarietyDetailsFragment2();
                Bundle bundle = new Bundle();
                bundle.putSerializable("varietyList", varietyList);
                bundle.putString("pos", "1");
                bundle.putInt("varietyId", varietyList.get(1).getId());
                varietyDetailsFragment.setArguments(bundle);
                activity.showFragment(varietyDetailsFragment);
            } else if (cellLayout3 == v) {
                VarietyDetailsFragment2 varietyDetailsFragment = new VarietyDetailsFragment2();
                Bundle bundle = new Bundle();
                bundle.putSerializable("varietyList", varietyList);
                bundle.putString("pos", "2");
                bundle.putInt("varietyId", varietyList.get(2).getId());
                varietyDetailsFragment.setArguments(bundle);
                activity.showFragment(varietyDetailsFragment);
            } else if (cellLayout4 == v) {
                VarietyDetailsFragment2 varietyDetailsFragment = new VarietyDetailsFragment2();
                Bundle bundle = new Bundle();
                bundle.putSerializable("varietyList", varietyList);
                bundle.putString("pos", "3");
                bundle.putInt("varietyId", varietyList.get(3).getId());
                varietyDetailsFragment.setArguments(bundle);
                activity.showFragment(varietyDetailsFragment);
            } else if (cellLayout5 == v) {
                VarietyDetailsFragment2 varietyDetailsFragment = new VarietyDetailsFragment2();
                Bundle bundle = new Bundle();
                bundle.putSerializable("varietyList", varietyList);
                bundle.putString("pos", "4");
                bundle.putInt("varietyId", varietyList.get(4).getId());
                varietyDetailsFragment.setArguments(bundle);
                activity.showFragment(varietyDetailsFragment);
            } else if (cellLayout6 == v) {
                VarietyDetailsFragment2 varietyDetailsFragment = new VarietyDetailsFragment2();
                Bundle bundle = new Bundle();
                bundle.putSerializable("varietyList", varietyList);
                bundle.putString("pos", "5");
                // The sixth cell is only visible when the row has six or more varieties, so index
                // 5 exists whenever this branch runs.
                bundle.putInt("varietyId", varietyList.get(5).getId());
                varietyDetailsFragment.setArguments(bundle);
                activity.showFragment(varietyDetailsFragment);
            }
        }
    }
}
