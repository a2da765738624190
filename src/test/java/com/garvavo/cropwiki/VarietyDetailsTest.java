package com.garvavo.cropwiki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garvavo.cropwiki.Activities.HomeActivity;
import com.garvavo.cropwiki.Activities.VarietiesDetailsActivity;
import com.garvavo.cropwiki.Activities.WebViewActivity;
import com.garvavo.cropwiki.Utils.AppConstants;
import com.garvavo.cropwiki.fragments.VarietyDetailsFragment2;
import com.garvavo.cropwiki.models.VarietyDate;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

/** A variety's details in both hosts, its crop web page and sharing (J11, J12, J15). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VarietyDetailsTest {
    static final List<String> RED_STAR_ROWS = Arrays.asList("Crop", "Tomato", "Family", "Solanaceae",
            "Weight", "120 g", "Maturity days", "75", "Shape", "Round", "Colour", "Red", "Flesh colour", "Red",
            "Firmness", "High", "Type", "Hybrid", "Plant habit", "Determinate", "Skin", "Smooth", "Vigour", "Strong",
            "High resistance", "ToMV", "Intermediate resistance", "TYLCV", "Length", "6 cm", "Diameter", "6 cm");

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
        HomeActivity home = signedInHome();
        addReview(101, 4);
        addReview(101, 5);

        VarietiesDetailsActivity details = openFromSearch(home, "tomato", 0);
        assertEquals("Red Star", details.titleView.getText().toString());
        assertEquals(View.GONE, details.addButton.getVisibility());
        assertTrue(AppHost.visibleTexts(details.getWindow().getDecorView()).contains("Determinate hybrid with firm round fruit"));
        assertEquals(RED_STAR_ROWS, rows(details));
        AppHost.idleUntil(() -> details.findViewById(R.id.ll_VarietyDetailsFragment_avgRating).isShown(), 5_000);
        assertEquals(View.VISIBLE, details.findViewById(R.id.ll_VarietyDetailsFragment_avgRating).getVisibility());
        assertEquals("4.5", ((TextView) details.findViewById(R.id.tv_VarietyDetailsFragment_avgRating)).getText().toString().trim());

        assertEquals(View.VISIBLE, details.findViewById(R.id.fab_VarietyDetailsFragment_weblink).getVisibility());
        details.findViewById(R.id.fab_VarietyDetailsFragment_weblink).performClick();
        Intent page = shadowOf(details).peekNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        WebViewActivity web = AppHost.follow(details);
        assertEquals("https://www.cropwiki.example/crops/tomato", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals("Red Star", ((TextView) web.findViewById(R.id.txtheader)).getText().toString());
        web.findViewById(R.id.txtcancel).performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void favouriteOpensDetailsInHomeAndSharesTheVariety() throws Exception {
        HomeActivity home = signedInHome();
        addReview(101, 3);
        storeFavourite(101);

        openFavourite(home, 0);
        assertTrue(AppHost.visibleTexts(home.findViewById(R.id.fl_HomeActivity_Container)).contains("Determinate hybrid with firm round fruit"));
        assertEquals("Red Star", home.titleText.getText().toString());
        assertEquals(RED_STAR_ROWS, rows(home));
        AppHost.idleUntil(() -> lastView(home, R.id.ll_VarietyDetailsFragment_avgRating).isShown(), 5_000);
        assertEquals("3.0", ((TextView) lastView(home, R.id.tv_VarietyDetailsFragment_avgRating)).getText().toString().trim());
        assertEquals(View.VISIBLE, lastView(home, R.id.tv_VarietyDetailsFragment_favMarked).getVisibility());

        lastView(home, R.id.fab_VarietyDetailsFragment_Share).performClick();
        assertEquals(View.VISIBLE, lastView(home, R.id.ll_VarietyDetailsFragment_SharePopup).getVisibility());
        lastView(home, R.id.ll_Dialog_VarietyDetails_Share).performClick();
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("https://www.cropwiki.example/varieties/101\nDeterminate hybrid with firm round fruit",
                share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(View.GONE, lastView(home, R.id.ll_VarietyDetailsFragment_SharePopup).getVisibility());
    }

    @Test
    public void cropWithoutUrlSaysNoUrlAndUnratedVarietyHasNoBadge() throws Exception {
        HomeActivity home = signedInHome();
        FirebaseDatabase.getInstance().getReference().child("IN").child("crops").child("11").child("EN")
                .child("cropInfoUrl").setValue("");
        home.findViewById(R.id.tv_HomeFragment_Coach_GotIt).performClick();

        VarietiesDetailsActivity details = openFromSearch(home, "tomato", 1);
        assertEquals("Golden Plum", details.titleView.getText().toString());
        assertEquals(View.GONE, details.findViewById(R.id.ll_VarietyDetailsFragment_avgRating).getVisibility());
        assertEquals(View.VISIBLE, details.findViewById(R.id.rl_VarietyDetailsFragment_Coach_Main).getVisibility());
        View webLink = details.findViewById(R.id.fab_VarietyDetailsFragment_weblink);
        assertEquals(View.VISIBLE, webLink.getVisibility());
        webLink.performClick();
        assertEquals("No Url", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(details).getNextStartedActivity());
    }

    /** A fresh install's first run (India, English) with a new account signed in: Home after the download. */
    static HomeActivity signedInHome() throws Exception {
        Activity login = AppHost.chooseCountryAndLanguage(0, 0);
        AppHost.createAccount("Asha", "asha@example.com", "Secret@123", "1");
        return AppHost.signIn(login, "asha@example.com", "Secret@123");
    }

    /** Searches from Home, opens the Varieties tab and taps a row: the details screen it starts. */
    static VarietiesDetailsActivity openFromSearch(HomeActivity home, String term, int row) throws Exception {
        if (home.findViewById(R.id.et_SearchResultFragment_Search) == null) {
            ((EditText) home.findViewById(R.id.et_HomeFragment_Search)).setText(term);
            home.findViewById(R.id.tv_HomeActivity_SearchIcon).performClick();
            AppHost.idleUntil(() -> home.findViewById(R.id.lv_SearchResultFragment_SearchCropDetails) != null, 5_000);
        }
        ListView list = home.findViewById(R.id.lv_SearchResultFragment_SearchCropDetails);
        View varietiesTab = home.findViewById(R.id.tv_SearchResultFragment_Varieties);
        AppHost.idleUntil(() -> varietiesTab.performClick() && list.getAdapter().getCount() > row, 10_000);
        AppHost.idleUntil(() -> list.getChildCount() > row, 2_000);
        list.getChildAt(row).performClick();
        VarietiesDetailsActivity details = AppHost.follow(home);
        RecyclerView rows = details.findViewById(R.id.varietyDetailsRecyclerView);
        AppHost.idleUntil(() -> rows.getAdapter() != null, 10_000);
        AppHost.idleUntil(() -> false, 300);
        return details;
    }

    /** Opens the drawer's Favorites and taps a tile: Home with the variety's details on top. */
    static void openFavourite(HomeActivity home, int tile) {
        home.findViewById(R.id.tv_HomeActivity_Drawer_Favorites).performClick();
        AppHost.idleUntil(() -> home.findViewById(R.id.recycler_view) != null, 5_000);
        RecyclerView tiles = home.findViewById(R.id.recycler_view);
        AppHost.idleUntil(() -> tiles.getAdapter() != null && tiles.getChildCount() > tile, 10_000);
        openTile(home, tiles, tile);
    }

    /** Lets the grid's delayed work pass, as a user looking at it would, then taps a tile: its details on top. */
    static void openTile(HomeActivity home, RecyclerView tiles, int tile) {
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            AppHost.idleUntil(() -> false, 200);
        }
        tiles.getChildAt(tile).findViewById(R.id.rl_cropMasonry_layout4).performClick();
        AppHost.idleUntil(() -> top(home) instanceof VarietyDetailsFragment2
                && ((RecyclerView) lastView(home, R.id.varietyDetailsRecyclerView)).getAdapter() != null, 10_000);
        AppHost.idleUntil(() -> false, 300);
    }

    /** The view with this id in the fragment on top of Home's container. */
    static View lastView(HomeActivity home, int id) {
        return top(home).getView().findViewById(id);
    }

    static Fragment top(HomeActivity home) {
        return home.fragmentStack.get(home.fragmentStack.size() - 1);
    }

    /** Label and value of each shown details row, in order. */
    static List<String> rows(Activity host) {
        RecyclerView list = host instanceof HomeActivity ? (RecyclerView) lastView((HomeActivity) host, R.id.varietyDetailsRecyclerView)
                : (RecyclerView) host.findViewById(R.id.varietyDetailsRecyclerView);
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            texts.addAll(AppHost.visibleTexts(holder.itemView));
        }
        return texts;
    }

    /** A review by the signed-in user, posted to the backend as the app does. */
    static void addReview(int varietyId, int rating) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(AppConstants.apiBaseUrl + "mobile/v2/add-variety-review").openConnection();
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty("Authorization", "Bearer "
                + Base64.getEncoder().encodeToString(AppHost.prefs().getString("TOKEN").getBytes(StandardCharsets.UTF_8)));
        String body = "{\"varietyId\":" + varietyId + ",\"rating\":" + rating + ",\"review\":\"\",\"locale\":\"EN\",\"country\":\"IN\"}";
        c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        if (c.getResponseCode() != 200) throw new IOException("add-variety-review: " + c.getResponseCode());
    }

    /** A favourite as the app stores it for the signed-in user. */
    static void storeFavourite(int varietyId) {
        VarietyDate favourite = new VarietyDate();
        favourite.setVarietyId(varietyId);
        favourite.setDatetime("2024-05-01 10:00:00");
        favourites().child(String.valueOf(varietyId)).setValue(favourite);
    }

    static DatabaseReference favourites() {
        return FirebaseDatabase.getInstance().getReference().child("users").child(AppHost.prefs().getString("AUTHID"))
                .child("favourite").child("IN").child(AppHost.prefs().getString("TOKEN"));
    }
}
