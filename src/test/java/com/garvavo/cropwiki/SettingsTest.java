package com.garvavo.cropwiki;

import static com.garvavo.cropwiki.AppHost.idleUntil;
import static com.garvavo.cropwiki.AppHost.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garvavo.cropwiki.Activities.HomeActivity;
import com.garvavo.cropwiki.Activities.VarietiesDetailsActivity;
import com.garvavo.cropwiki.fragments.CountrySelectFragment;
import com.garvavo.cropwiki.fragments.FamilyFragment;
import com.garvavo.cropwiki.fragments.LanguageFragment;
import com.garvavo.cropwiki.fragments.SettingsFragment;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/** Settings: its rows, changing the language and changing the country from Home's drawer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingsTest {
    static final String LOSE_NOTES_AND_FAVOURITES =
            "By changing country you will lose all your current notes and favorites. Would you still like to proceed?";

    @Before
    public void setUp() throws IOException {
        AppHost.start();
    }

    @After
    public void tearDown() {
        AppHost.stop();
    }

    /** India, English, signed in as Asha Rao (a farmer): Home after the catalogue download. */
    static HomeActivity signedInHome() throws Exception {
        Activity login = AppHost.chooseCountryAndLanguage(0, 0);
        AppHost.createAccount("Asha Rao", "asha@example.com", "Secret@123", "1");
        return AppHost.signIn(login, "asha@example.com", "Secret@123");
    }

    /** India, English, login skipped: Home after the catalogue download. */
    static HomeActivity guestHome() throws Exception {
        Activity login = AppHost.chooseCountryAndLanguage(0, 0);
        login.findViewById(R.id.tv_LoginActivity_Skip).performClick();
        HomeActivity home = AppHost.follow(login);
        assertTrue(idleUntil(() -> "1".equals(prefs().getString("SYNC_STATUS")), 15_000));
        return home;
    }

    /** The screen on top of Home's fragment container, once it is of the given type and laid out. */
    static View screen(HomeActivity home, Class<? extends Fragment> type) {
        idleUntil(() -> type.isInstance(top(home)) && top(home).getView() != null, 5_000);
        assertTrue("expected " + type.getSimpleName() + " on top", type.isInstance(top(home)));
        return top(home).getView();
    }

    static Fragment top(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.fl_HomeActivity_Container);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String rowName(ListView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_listitemCommonListing_Name)).getText().toString();
    }

    /** The country's catalogue is the one chosen and its download is done. */
    static boolean downloaded(String country) {
        return country.equals(prefs().getString("COUNTRY_ID")) && "1".equals(prefs().getString("SYNC_STATUS"));
    }

    @Test
    public void changingTheLanguageRelabelsTheDrawer() throws Exception {
        HomeActivity home = signedInHome();
        assertEquals("Settings", text(home, R.id.tv_HomeActivity_Drawer_Settings));
        home.findViewById(R.id.tv_HomeActivity_Drawer_Settings).performClick();
        screen(home, SettingsFragment.class).findViewById(R.id.ll_SettingsFragment_Language).performClick();
        ListView languages = screen(home, LanguageFragment.class).findViewById(R.id.lv_LanguageFragment_List);
        assertTrue(idleUntil(() -> languages.getChildCount() == 2, 5_000));
        assertEquals("Hindi", rowName(languages, 1));

        languages.getChildAt(1).performClick();
        assertTrue(idleUntil(() -> "सेटिंग्स".equals(text(home, R.id.tv_HomeActivity_Drawer_Settings)), 5_000));
        assertEquals("फसल कुल", text(home, R.id.tv_HomeActivity_Drawer_Catalog));
        assertEquals("HI", prefs().getString("LANGUAGE_ID"));
        assertTrue(idleUntil(() -> "HI".equals(AppHost.server.getUser("asha@example.com").getCatalogLocale()), 5_000));
    }

    @Test
    public void changingTheCountryDropsTheOldDataAndDownloadsTheNewCatalogue() throws Exception {
        HomeActivity home = signedInHome();
        DatabaseReference user = FirebaseDatabase.getInstance().getReference().child("users").child(prefs().getString("AUTHID"));
        String token = prefs().getString("TOKEN");
        Map<String, Object> favourite = new HashMap<>();
        favourite.put("varietyId", 101L);
        user.child("favourite").child("IN").child(token).child("101").setValue(favourite);
        user.child("notes").child("IN").child(token).child("101").push().child("title").setValue("Sown in June");

        home.findViewById(R.id.tv_HomeActivity_Drawer_Settings).performClick();
        screen(home, SettingsFragment.class).findViewById(R.id.ll_SettingsFragment_Country).performClick();
        ListView countries = screen(home, CountrySelectFragment.class).findViewById(R.id.lv_SearchCountryList);
        assertTrue(idleUntil(() -> countries.getChildCount() == 2, 5_000));
        assertEquals("International", rowName(countries, 1));
        countries.getChildAt(1).performClick();

        Dialog warning = dialogWith(R.id.tv_DialogOtherUser_title);
        assertEquals(LOSE_NOTES_AND_FAVOURITES, ((TextView) warning.findViewById(R.id.tv_DialogOtherUser_title)).getText().toString());
        warning.findViewById(R.id.tv_DialogOtherUser_Ok).performClick();
        Dialog languages = dialogWith(R.id.lv_SelectLanguage);
        ListView list = languages.findViewById(R.id.lv_SelectLanguage);
        assertTrue(idleUntil(() -> list.getChildCount() == 1, 5_000));
        list.getChildAt(0).performClick();
        languages.findViewById(R.id.tv_DialogCommonList_Save).performClick();

        assertTrue(idleUntil(() -> downloaded("INT"), 15_000));
        assertEquals("EN", prefs().getString("LANGUAGE_ID"));
        assertNull(valueAt(user.child("favourite").child("IN").child(token)));
        assertNull(valueAt(user.child("notes").child("IN").child(token)));
        assertTrue(idleUntil(() -> "INT".equals(AppHost.server.getUser("asha@example.com").getCatalogCountry()), 5_000));

        home.findViewById(R.id.tv_HomeActivity_Drawer_Catalog).performClick();
        View families = screen(home, FamilyFragment.class);
        assertTrue(idleUntil(() -> AppHost.visibleTexts(families).contains("BRASSICACEAE"), 5_000));
        assertFalse(AppHost.visibleTexts(families).contains("SOLANACEAE"));
    }

    @Test
    public void aLanguageChosenOnTheVarietyScreenRelabelsItAndThenHome() throws Exception {
        HomeActivity home = signedInHome();
        VarietiesDetailsActivity details = VarietyDetailsTest.openFromSearch(home, "tomato", 0);
        assertEquals("Red Star", text(details, R.id.tv_VarietiesDetailsActivity_ActionBar_Title));
        details.findViewById(R.id.fab_VarietyDetailsFragment_Share).performClick();
        details.findViewById(R.id.ll_Dialog_VarietyDetails_Language).performClick();
        idleUntil(() -> details.findViewById(R.id.lv_LanguageFragment_List) != null, 5_000);
        ListView languages = details.findViewById(R.id.lv_LanguageFragment_List);
        assertTrue(idleUntil(() -> languages.getChildCount() == 2, 5_000));
        languages.getChildAt(1).performClick();

        assertTrue(idleUntil(() -> "रेड स्टार".equals(text(details, R.id.tv_VarietiesDetailsActivity_ActionBar_Title)), 5_000));
        assertEquals("HI", prefs().getString("LANGUAGE_ID"));
        assertTrue(idleUntil(() -> "HI".equals(AppHost.server.getUser("asha@example.com").getCatalogLocale()), 5_000));
        details.findViewById(R.id.tv_VarietiesDetailsActivity_ActionBar_Back).performClick();
        assertTrue(details.isFinishing());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        assertTrue(idleUntil(() -> "सेटिंग्स".equals(text(home, R.id.tv_HomeActivity_Drawer_Settings)), 5_000));
    }

    @Test
    public void countryChangeIsHeldBackOfflineWithoutALanguageAndWhenTheWarningIsDeclined() throws Exception {
        HomeActivity home = signedInHome();
        home.findViewById(R.id.tv_HomeActivity_Drawer_Settings).performClick();
        View settings = screen(home, SettingsFragment.class);
        ConnectivityManager connectivity = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        settings.findViewById(R.id.ll_SettingsFragment_Country).performClick();
        idleUntil(() -> false, 100);
        assertEquals("Please check your internet connection or try again later.", ShadowToast.getTextOfLatestToast());
        assertTrue(top(home) instanceof SettingsFragment);

        shadowOf(connectivity).setActiveNetworkInfo(network);
        settings.findViewById(R.id.ll_SettingsFragment_Country).performClick();
        ListView countries = screen(home, CountrySelectFragment.class).findViewById(R.id.lv_SearchCountryList);
        assertTrue(idleUntil(() -> countries.getChildCount() == 2, 5_000));
        countries.getChildAt(1).performClick();
        Dialog warning = dialogWith(R.id.tv_DialogOtherUser_title);
        warning.findViewById(R.id.tv_DialogOtherUser_Cancel).performClick();
        idleUntil(() -> false, 100);
        assertFalse(warning.isShowing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        countries.getChildAt(1).performClick();
        dialogWith(R.id.tv_DialogOtherUser_title).findViewById(R.id.tv_DialogOtherUser_Ok).performClick();
        Dialog languages = dialogWith(R.id.lv_SelectLanguage);
        languages.findViewById(R.id.tv_DialogCommonList_Save).performClick();
        idleUntil(() -> false, 300);
        assertEquals("Select 1 language", ShadowToast.getTextOfLatestToast());
        assertTrue(languages.isShowing());
        assertEquals("IN", prefs().getString("COUNTRY_ID"));
        assertEquals("1", prefs().getString("SYNC_STATUS"));
    }

    @Test
    public void aGuestSeesNoProfileOrPasswordRowAndSwitchesCountryWithoutTheWarning() throws Exception {
        HomeActivity home = guestHome();
        home.findViewById(R.id.tv_HomeActivity_Drawer_Settings).performClick();
        View settings = screen(home, SettingsFragment.class);
        assertEquals(View.GONE, settings.findViewById(R.id.ll_SettingsFragment_Profile).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.ll_SettingsFragment_Password).getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.ll_SettingsFragment_Language).getVisibility());

        settings.findViewById(R.id.ll_SettingsFragment_Country).performClick();
        ListView countries = screen(home, CountrySelectFragment.class).findViewById(R.id.lv_SearchCountryList);
        assertTrue(idleUntil(() -> countries.getChildCount() == 2, 5_000));
        countries.getChildAt(1).performClick();
        Dialog languages = dialogWith(R.id.lv_SelectLanguage);
        ListView list = languages.findViewById(R.id.lv_SelectLanguage);
        assertTrue(idleUntil(() -> list.getChildCount() == 1, 5_000));
        list.getChildAt(0).performClick();
        languages.findViewById(R.id.tv_DialogCommonList_Save).performClick();
        assertTrue(idleUntil(() -> downloaded("INT"), 15_000));
    }

    /** The dialog on top once it is showing and holds the view id (a progress dialog may come first). */
    static Dialog dialogWith(int id) {
        idleUntil(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && dialog.findViewById(id) != null;
        }, 5_000);
        return ShadowDialog.getLatestDialog();
    }

    /** The value stored at ref, as a single read of the database returns it. */
    static Object valueAt(DatabaseReference ref) {
        Object[] value = {null};
        boolean[] read = {false};
        ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
                read[0] = true;
            }

            @Override
            public void onCancelled(DatabaseError error) {
                read[0] = true;
            }
        });
        idleUntil(() -> read[0], 5_000);
        return value[0];
    }
}
