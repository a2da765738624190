/*
 * Robolectric tests that open variety 101 or the second tomato search result and check what its
 * details show, on a fixed 360x640dp xhdpi screen. AppHost starts before every test and stops
 * after it. Each test signs in, seeds reviews, favourites or database values, and then opens the
 * details in one of two ways. From search they open as a separate VarietiesDetailsActivity, and
 * from a favourite they load inside HomeActivity. The rows helper reads the details list the same
 * way in either host, so both hosts are held to one expected list.
 */
package com.garvavo.cropwiki;

import static com.garvavo.cropwiki.AppHost.addReview;
import static com.garvavo.cropwiki.AppHost.lastView;
import static com.garvavo.cropwiki.AppHost.openFavourite;
import static com.garvavo.cropwiki.AppHost.openFromSearch;
import static com.garvavo.cropwiki.AppHost.signedInHome;
import static com.garvavo.cropwiki.AppHost.storeFavourite;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.garvavo.cropwiki.Activities.HomeActivity;
import com.garvavo.cropwiki.Activities.VarietiesDetailsActivity;
import com.garvavo.cropwiki.Activities.WebViewActivity;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A variety's details in both hosts, its crop web page and sharing (J11, J12, J15). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VarietyDetailsTest {
    /**
     * Label and value pairs flattened in display order, the same shape that rows() returns, so
     * "Crop" then "Tomato" is the first row; both hosts of the same variety must match it exactly.
     */
    static final List<String> RED_STAR_ROWS = Arrays.asList("Crop", "Tomato", "Family", "Solanaceae",
            "Weight", "120 g", "Maturity days", "75", "Shape", "Round", "Colour", "Red", "Flesh colour", "Red",
            "Firmness", "High", "Type", "Hybrid", "Plant habit", "Determinate", "Skin", "Smooth", "Vigour", "Strong",
            "High resistance", "ToMV", "Intermediate resistance", "TYLCV", "Length", "6 cm", "Diameter", "6 cm");

    /**
     * start() runs before every test and is paired with stop() in tearDown, so each test builds
     * its own sign-in, reviews and favourites.
     */
    @Before
    public void setUp() throws Exception {
        AppHost.start();
    }

    @After
    public void tearDown() {
        AppHost.stop();
    }

    @Test
    public void searchResultOpensDetailsWithRowsRatingAndCropPage() throws Exception {
        HomeActivity home = signedInHome("Asha");
        // Ratings 4 and 5 for variety 101 average (4+5)/2 = 4.5, the figure asserted on the badge
        // below.
        addReview(101, 4);
        addReview(101, 5);

        // Index 0 of the "tomato" results is the variety titled Red Star.
        VarietiesDetailsActivity details = openFromSearch(home, "tomato", 0);
        assertEquals("Red Star", details.titleView.getText().toString());
        assertEquals(View.GONE, details.addButton.getVisibility());
        assertTrue(AppHost.visibleTexts(details.getWindow().getDecorView()).contains("Determinate hybrid with firm round fruit"));
        assertEquals(RED_STAR_ROWS, rows(details));
        // The average rating arrives asynchronously, so wait up to 5000 ms for its layout to show
        // before checking it.
        AppHost.idleUntil(() -> details.findViewById(R.id.ll_VarietyDetailsFragment_avgRating).isShown(), 5_000);
        assertEquals(View.VISIBLE, details.findViewById(R.id.ll_VarietyDetailsFragment_avgRating).getVisibility());
        assertEquals("4.5", ((TextView) details.findViewById(R.id.tv_VarietyDetailsFragment_avgRating)).getText().toString().trim());
        // The badge is a single star, always fully filled; the average itself is only in the text
        // beside it.
        RatingBar badge = details.findViewById(R.id.rb_VarietyDetailsFragment_avgRating);
        assertEquals(1, badge.getNumStars());
        assertEquals(1f, badge.getRating(), 0f);

        assertEquals(View.VISIBLE, details.findViewById(R.id.fab_VarietyDetailsFragment_weblink).getVisibility());
        details.findViewById(R.id.fab_VarietyDetailsFragment_weblink).performClick();
        // Peeking leaves the intent in Robolectric's queue instead of consuming it, before
        // follow(details) opens the web page.
        Intent page = shadowOf(details).peekNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        WebViewActivity web = AppHost.follow(details);
        assertEquals("https://www.cropwiki.example/crops/tomato", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals("Red Star", ((TextView) web.findViewById(R.id.txtheader)).getText().toString());
        // Cancel in the header must finish the web page activity.
        web.findViewById(R.id.txtcancel).performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void favouriteOpensDetailsInHomeAndSharesTheVariety() throws Exception {
        HomeActivity home = signedInHome("Asha");
        // A single rating of 3 is shown with one decimal, as "3.0".
        addReview(101, 3);
        // Storing 101 as a favourite makes it entry 0 for openFavourite and shows the favourite
        // marker checked below.
        storeFavourite(101);

        openFavourite(home, 0);
        // In the home host the details render inside fl_HomeActivity_Container, not in a new
        // activity.
        assertTrue(AppHost.visibleTexts(home.findViewById(R.id.fl_HomeActivity_Container)).contains("Determinate hybrid with firm round fruit"));
        assertEquals("Red Star", home.titleText.getText().toString());
        assertEquals(RED_STAR_ROWS, rows(home));
        AppHost.idleUntil(() -> lastView(home, R.id.ll_VarietyDetailsFragment_avgRating).isShown(), 5_000);
        assertEquals("3.0", ((TextView) lastView(home, R.id.tv_VarietyDetailsFragment_avgRating)).getText().toString().trim());
        assertEquals(View.VISIBLE, lastView(home, R.id.tv_VarietyDetailsFragment_favMarked).getVisibility());

        // The share button only opens a popup; the share entry inside it starts ACTION_SEND, and
        // the popup is expected hidden again afterwards.
        lastView(home, R.id.fab_VarietyDetailsFragment_Share).performClick();
        assertEquals(View.VISIBLE, lastView(home, R.id.ll_VarietyDetailsFragment_SharePopup).getVisibility());
        lastView(home, R.id.ll_Dialog_VarietyDetails_Share).performClick();
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // The shared text is the variety link, a line feed, and then the description.
        assertEquals("https://www.cropwiki.example/varieties/101\nDeterminate hybrid with firm round fruit",
                share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(View.GONE, lastView(home, R.id.ll_VarietyDetailsFragment_SharePopup).getVisibility());
    }

    @Test
    public void cropWithoutUrlSaysNoUrlAndUnratedVarietyHasNoBadge() throws Exception {
        HomeActivity home = signedInHome("Asha");
        // An empty cropInfoUrl for crop 11 in the IN/EN branch is written before the details open,
        // so the screen reads it when it loads.
        FirebaseDatabase.getInstance().getReference().child("IN").child("crops").child("11").child("EN")
                .child("cropInfoUrl").setValue("");
        // Dismisses the home coach overlay; the details screen's own coach layout is still
        // expected to be visible.
        home.findViewById(R.id.tv_HomeFragment_Coach_GotIt).performClick();

        // Index 1 of the results has no reviews, so the average rating layout stays GONE.
        VarietiesDetailsActivity details = openFromSearch(home, "tomato", 1);
        assertEquals("Golden Plum", details.titleView.getText().toString());
        assertEquals(View.GONE, details.findViewById(R.id.ll_VarietyDetailsFragment_avgRating).getVisibility());
        assertEquals(View.VISIBLE, details.findViewById(R.id.rl_VarietyDetailsFragment_Coach_Main).getVisibility());
        View webLink = details.findViewById(R.id.fab_VarietyDetailsFragment_weblink);
        assertEquals(View.VISIBLE, webLink.getVisibility());
        // With no URL the button still shows, but a click only toasts "No Url" and starts no
        // activity.
        webLink.performClick();
        assertEquals("No Url", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(details).getNextStartedActivity());
    }

    /** Label and value of each shown details row, in order. */
    static List<String> rows(Activity host) {
        // In HomeActivity the list belongs to the hosted details and is found through lastView; in
        // the details activity it is found directly.
        RecyclerView list = host instanceof HomeActivity ? (RecyclerView) lastView((HomeActivity) host, R.id.varietyDetailsRecyclerView)
                : (RecyclerView) host.findViewById(R.id.varietyDetailsRecyclerView);
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> texts = new ArrayList<>();
        // A fresh holder is created and bound for every adapter position instead of reading
        // on-screen children, so rows scrolled out of the 640dp window are still counted, in
        // adapter order.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            texts.addAll(AppHost.visibleTexts(holder.itemView));
        }
        return texts;
    }
}
