package com.garvavo.cropwiki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garvavo.cropwiki.Activities.CropsActivity;
import com.garvavo.cropwiki.Activities.HomeActivity;
import com.garvavo.cropwiki.Activities.SelectCountryActivity;
import com.garvavo.cropwiki.Activities.VarietiesDetailsActivity;
import com.garvavo.cropwiki.Activities.VarietyActivity;
import com.garvavo.cropwiki.Utils.AppConstants;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Browsing the catalogue: the drawer's crop families, a family's crops, a crop's varieties, a variety's details. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BrowseTest {

    @Before
    public void setUp() throws Exception {
        AppHost.start();
    }

    @After
    public void tearDown() {
        AppHost.stop();
    }

    @Test
    public void walksFromTheFamiliesToAVarietysDetails() throws Exception {
        HomeActivity home = signedIn();
        review(101, 4);
        Map<String, Object> favourite = new HashMap<>();
        favourite.put("varietyId", 102);
        favourite.put("datetime", "2019-11-12 10:00:00");
        MyApp.getInstance().getUserRef().child("favourite").child("IN").child(AppHost.prefs().getString("TOKEN"))
                .child("102").setValue(favourite);

        openFromDrawer(home, R.id.tv_HomeActivity_Drawer_Catalog);
        assertEquals("Crop families", home.titleText.getText().toString());
        ListView families = home.findViewById(R.id.lv_FamilyFragment_FamilyList);
        assertEquals(2, families.getChildCount());
        assertEquals(Arrays.asList("2", "Crops", "SOLANACEAE"), AppHost.visibleTexts(families.getChildAt(0)));
        assertEquals(Arrays.asList("CUCURBITACEAE", "2", "Crops"), AppHost.visibleTexts(families.getChildAt(1)));
        assertNotNull(families.getChildAt(0).findViewById(R.id.iv_listitem_FamilyImg).getBackground());

        families.performItemClick(families.getChildAt(0), 0, 0);
        Activity crops = AppHost.follow(home);
        assertTrue(crops instanceof CropsActivity);
        assertEquals("Solanaceae", text(crops, R.id.tv_CropActivity_ActionBar_Title));
        assertEquals(Arrays.asList("Tomato", "Chilli"), shownTiles(crops));

        tile(crops, 0).performClick();
        Activity varieties = AppHost.follow(crops);
        assertTrue(varieties instanceof VarietyActivity);
        assertEquals("Tomato", text(varieties, R.id.tv_CropActivity_ActionBar_Title));
        assertEquals(Arrays.asList("Red Star", "Golden Plum"), shownTiles(varieties));
        waitFor(() -> tile(varieties, 1).findViewById(R.id.tv_cropMasonry_Mark4).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, tile(varieties, 0).findViewById(R.id.ll_VarietyMasonryFragment_avgRating4).getVisibility());
        assertEquals("4.0", ((TextView) tile(varieties, 0).findViewById(R.id.tv_VarietyMasonryFragment_avgRating4)).getText().toString());
        assertEquals(View.GONE, tile(varieties, 1).findViewById(R.id.ll_VarietyMasonryFragment_avgRating4).getVisibility());
        assertEquals(View.INVISIBLE, tile(varieties, 0).findViewById(R.id.tv_cropMasonry_Mark4).getVisibility());
        assertEquals(View.VISIBLE, tile(varieties, 1).findViewById(R.id.tv_cropMasonry_Mark4).getVisibility());

        tile(varieties, 0).performClick();
        Activity details = AppHost.follow(varieties);
        assertTrue(details instanceof VarietiesDetailsActivity);
        assertEquals(101, details.getIntent().getIntExtra("varietyId", 0));
        AppHost.idleUntil(() -> AppHost.visibleTexts(details.getWindow().getDecorView()).contains("Red Star"), 5_000);
        assertTrue(AppHost.visibleTexts(details.getWindow().getDecorView()).contains("Red Star"));
    }

    @Test
    public void listsOnlyActiveCropsAndVarietiesNamedInTheLanguage() throws Exception {
        DatabaseReference catalog = FirebaseDatabase.getInstance().getReference().child("IN");
        catalog.child("crops").child("12").child("status").setValue("I");
        catalog.child("varieties").child("102").child("EN").removeValue();
        HomeActivity home = guest();

        openFromDrawer(home, R.id.tv_HomeActivity_Drawer_Catalog);
        ListView families = home.findViewById(R.id.lv_FamilyFragment_FamilyList);
        families.performItemClick(families.getChildAt(0), 0, 0);
        Activity crops = AppHost.follow(home);
        assertEquals(Collections.singletonList("Tomato"), shownTiles(crops));

        tile(crops, 0).performClick();
        Activity varieties = AppHost.follow(crops);
        assertEquals(Collections.singletonList("Red Star"), shownTiles(varieties));
        assertFalse(varieties.isFinishing());
    }

    /** A guest's Home (India, English): Skip on the login screen, once the catalogue is downloaded. */
    static HomeActivity guest() throws Exception {
        Activity login = indiaInEnglish();
        login.findViewById(R.id.tv_LoginActivity_Skip).performClick();
        HomeActivity home = AppHost.follow(login);
        AppHost.idleUntil(() -> "1".equals(AppHost.prefs().getString("SYNC_STATUS")), 15_000);
        elapse(300);
        return home;
    }

    /** A signed-in user's Home (India, English) once the catalogue is downloaded. */
    static HomeActivity signedIn() throws Exception {
        AppHost.createAccount("Asha", "asha@example.com", "Secret@123", "1");
        return AppHost.signIn(indiaInEnglish(), "asha@example.com", "Secret@123");
    }

    /** The first run's country and language choice (India, English); returns the login screen. */
    static Activity indiaInEnglish() throws ClassNotFoundException {
        SelectCountryActivity select = Robolectric.buildActivity(SelectCountryActivity.class).setup().get();
        ListView countries = select.findViewById(R.id.lv_SearchCountryList);
        AppHost.idleUntil(() -> countries.getChildCount() > 0, 10_000);
        countries.getChildAt(0).performClick();
        AppHost.idleUntil(() -> languageDialog() != null, 10_000);
        Dialog dialog = languageDialog();
        ListView languages = dialog.findViewById(R.id.lv_SelectLanguage);
        AppHost.idleUntil(() -> languages.getChildCount() > 0, 10_000);
        languages.getChildAt(0).performClick();
        dialog.findViewById(R.id.tv_DialogCommonList_Save).performClick();
        AppHost.idleUntil(() -> shadowOf(select).peekNextStartedActivity() != null, 10_000);
        return AppHost.follow(select);
    }

    private static Dialog languageDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.lv_SelectLanguage) != null ? dialog : null;
    }

    /** A review by the signed-in user, posted to the backend as the review screen does. */
    static void review(int varietyId, int rating) throws Exception {
        String token = Base64.encodeToString(AppHost.prefs().getString("TOKEN").getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        HttpURLConnection c = (HttpURLConnection) new URL(AppConstants.apiBaseUrl + "mobile/v2/add-variety-review").openConnection();
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty("Authorization", "Bearer " + token);
        String body = "{\"varietyId\":" + varietyId + ",\"rating\":" + rating + ",\"review\":\"Good\",\"locale\":\"EN\",\"country\":\"IN\"}";
        c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        assertEquals(200, c.getResponseCode());
    }

    /** Opens the drawer as the menu button does (without the animation) and taps one of its rows. */
    static void openFromDrawer(HomeActivity home, int rowId) {
        ((DrawerLayout) home.findViewById(R.id.dl_HomeActivity_Drawer)).openDrawer(GravityCompat.START, false);
        home.findViewById(rowId).performClick();
        elapse(1000);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Lets time pass on the main looper: screen transitions and delayed tasks run. */
    static void elapse(long millis) {
        AppHost.idleUntil(() -> false, 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        AppHost.idleUntil(() -> false, 100);
    }

    /** Lets time pass on the main looper, 50 ms a step, until done is true (10 s at most). */
    static void waitFor(BooleanSupplier done) {
        AppHost.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return done.getAsBoolean();
        }, 10_000);
    }

    static View tile(Activity activity, int position) {
        return ((RecyclerView) activity.findViewById(R.id.recycler_view)).getChildAt(position);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The names on the tiles of the activity's grid once it is filled and its loading dialog closed. */
    static List<String> shownTiles(Activity activity) {
        waitFor(() -> !tileNames(activity).isEmpty() && !ShadowDialog.getLatestDialog().isShowing());
        return tileNames(activity);
    }

    /** The names on the tiles of the activity's grid, in order. */
    static List<String> tileNames(Activity activity) {
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.tv_cropMasonry_name4)).getText().toString());
        }
        return names;
    }
}
