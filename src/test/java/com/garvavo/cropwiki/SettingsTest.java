/*
 * Exercises settings opened from Home's drawer: changing the language, changing the country, and
 * the guards around a country change. openFromSettings opens the screen behind a settings row, and
 * dialogWith finds a dialog by a view id inside it. The outcome is read from prefs on the device
 * and from AppHost.server for the user's catalogue country and locale. For a signed-in user, a
 * country change goes through a warning about losing notes and favourites, then a language choice,
 * then a catalogue download; a guest skips the warning. AppHost.start and AppHost.stop bracket
 * each test, so stored values do not carry over.
 */
package com.garvavo.cropwiki;

import static com.garvavo.cropwiki.AppHost.LOSE_NOTES_AND_FAVOURITES;
import static com.garvavo.cropwiki.AppHost.dialogWith;
import static com.garvavo.cropwiki.AppHost.downloaded;
import static com.garvavo.cropwiki.AppHost.guestHome;
import static com.garvavo.cropwiki.AppHost.idleUntil;
import static com.garvavo.cropwiki.AppHost.openFromSettings;
import static com.garvavo.cropwiki.AppHost.prefs;
import static com.garvavo.cropwiki.AppHost.rowName;
import static com.garvavo.cropwiki.AppHost.screen;
import static com.garvavo.cropwiki.AppHost.signedInHome;
import static com.garvavo.cropwiki.AppHost.text;
import static com.garvavo.cropwiki.AppHost.top;
import static com.garvavo.cropwiki.AppHost.valueAt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garvavo.cropwiki.Activities.HomeActivity;
import com.garvavo.cropwiki.Activities.VarietiesDetailsActivity;
import com.garvavo.cropwiki.fragments.CountrySelectFragment;
import com.garvavo.cropwiki.fragments.FamilyFragment;
import com.garvavo.cropwiki.fragments.LanguageFragment;
import com.garvavo.cropwiki.fragments.SettingsFragment;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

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

/** Settings: its rows, changing the language and changing the country from Home's drawer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingsTest {
    @Before
    public void setUp() throws IOException {
        AppHost.start();
    }

    @After
    public void tearDown() {
        AppHost.stop();
    }

    @Test
    public void changingTheLanguageRelabelsTheDrawer() throws Exception {
        HomeActivity home = signedInHome("Asha Rao");
        assertEquals("Settings", text(home, R.id.tv_HomeActivity_Drawer_Settings));
        ListView languages = openFromSettings(home, R.id.ll_SettingsFragment_Language, LanguageFragment.class)
                .findViewById(R.id.lv_LanguageFragment_List);
        // Two languages are listed, and row 1 is Hindi.
        assertTrue(idleUntil(() -> languages.getChildCount() == 2, 5_000));
        assertEquals("Hindi", rowName(languages, 1));

        // Picking Hindi relabels Home's drawer and stores LANGUAGE_ID HI. It also sets the user's
        // catalogue locale on the server to HI, which is polled for up to 5 000 ms.
        languages.getChildAt(1).performClick();
        assertTrue(idleUntil(() -> "सेटिंग्स".equals(text(home, R.id.tv_HomeActivity_Drawer_Settings)), 5_000));
        assertEquals("फसल कुल", text(home, R.id.tv_HomeActivity_Drawer_Catalog));
        assertEquals("HI", prefs().getString("LANGUAGE_ID"));
        assertTrue(idleUntil(() -> "HI".equals(AppHost.server.getUser("asha@example.com").getCatalogLocale()), 5_000));
    }

    @Test
    public void changingTheCountryDropsTheOldDataAndDownloadsTheNewCatalogue() throws Exception {
        HomeActivity home = signedInHome("Asha Rao");
        // The user node is keyed by the AUTHID preference. Favourites and notes sit under country
        // IN and then the TOKEN preference, which are the paths read back after the switch.
        DatabaseReference user = FirebaseDatabase.getInstance().getReference().child("users").child(prefs().getString("AUTHID"));
        String token = prefs().getString("TOKEN");
        AppHost.storeFavourite(101);
        // Pushes a note with a title under variety 101, so the switch has notes to drop as well as
        // the favourite.
        user.child("notes").child("IN").child(token).child("101").push().child("title").setValue("Sown in June");

        ListView countries = openFromSettings(home, R.id.ll_SettingsFragment_Country, CountrySelectFragment.class)
                .findViewById(R.id.lv_SearchCountryList);
        assertTrue(idleUntil(() -> countries.getChildCount() == 2, 5_000));
        assertEquals("International", rowName(countries, 1));
        // Row 1, International, starts the country change.
        countries.getChildAt(1).performClick();

        Dialog warning = dialogWith(R.id.tv_DialogOtherUser_title);
        assertEquals(LOSE_NOTES_AND_FAVOURITES, ((TextView) warning.findViewById(R.id.tv_DialogOtherUser_title)).getText().toString());
        // Accepting the warning opens the language dialog for the new country, which lists one
        // language.
        warning.findViewById(R.id.tv_DialogOtherUser_Ok).performClick();
        Dialog languages = dialogWith(R.id.lv_SelectLanguage);
        ListView list = languages.findViewById(R.id.lv_SelectLanguage);
        assertTrue(idleUntil(() -> list.getChildCount() == 1, 5_000));
        list.getChildAt(0).performClick();
        // A language is picked before Save, and Save then leads to the catalogue download.
        languages.findViewById(R.id.tv_DialogCommonList_Save).performClick();

        // After the download, the IN favourites and notes have no value, LANGUAGE_ID is EN, and
        // the server records INT as the user's catalogue country.
        assertTrue(idleUntil(() -> downloaded("INT"), 15_000));
        assertEquals("EN", prefs().getString("LANGUAGE_ID"));
        assertNull(valueAt(user.child("favourite").child("IN").child(token)));
        assertNull(valueAt(user.child("notes").child("IN").child(token)));
        assertTrue(idleUntil(() -> "INT".equals(AppHost.server.getUser("asha@example.com").getCatalogCountry()), 5_000));

        // The catalogue now shows the new country's family and not the old one's.
        home.findViewById(R.id.tv_HomeActivity_Drawer_Catalog).performClick();
        View families = screen(home, FamilyFragment.class);
        assertTrue(idleUntil(() -> AppHost.visibleTexts(families).contains("BRASSICACEAE"), 5_000));
        assertFalse(AppHost.visibleTexts(families).contains("SOLANACEAE"));
    }

    @Test
    public void aLanguageChosenOnTheVarietyScreenRelabelsItAndThenHome() throws Exception {
        HomeActivity home = signedInHome("Asha Rao");
        VarietiesDetailsActivity details = AppHost.openFromSearch(home, "tomato", 0);
        assertEquals("Red Star", text(details, R.id.tv_VarietiesDetailsActivity_ActionBar_Title));
        // This time the language screen is opened from the details activity's share dialog instead
        // of from Settings.
        details.findViewById(R.id.fab_VarietyDetailsFragment_Share).performClick();
        details.findViewById(R.id.ll_Dialog_VarietyDetails_Language).performClick();
        // Waits for the language list to exist before it is looked up.
        idleUntil(() -> details.findViewById(R.id.lv_LanguageFragment_List) != null, 5_000);
        ListView languages = details.findViewById(R.id.lv_LanguageFragment_List);
        assertTrue(idleUntil(() -> languages.getChildCount() == 2, 5_000));
        languages.getChildAt(1).performClick();

        // The details title is relabelled in place, while the activity stays open.
        assertTrue(idleUntil(() -> "रेड स्टार".equals(text(details, R.id.tv_VarietiesDetailsActivity_ActionBar_Title)), 5_000));
        assertEquals("HI", prefs().getString("LANGUAGE_ID"));
        assertTrue(idleUntil(() -> "HI".equals(AppHost.server.getUser("asha@example.com").getCatalogLocale()), 5_000));
        // Back finishes the details activity. Home is then resumed by hand through the
        // instrumentation so its resume step runs, and the drawer is checked in Hindi.
        details.findViewById(R.id.tv_VarietiesDetailsActivity_ActionBar_Back).performClick();
        assertTrue(details.isFinishing());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        assertTrue(idleUntil(() -> "सेटिंग्स".equals(text(home, R.id.tv_HomeActivity_Drawer_Settings)), 5_000));
    }

    @Test
    public void countryChangeIsHeldBackOfflineWithoutALanguageAndWhenTheWarningIsDeclined() throws Exception {
        HomeActivity home = signedInHome("Asha Rao");
        home.findViewById(R.id.tv_HomeActivity_Drawer_Settings).performClick();
        View settings = screen(home, SettingsFragment.class);
        ConnectivityManager connectivity = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network the app sees no connection. The original NetworkInfo is kept so
        // it can be restored below.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        settings.findViewById(R.id.ll_SettingsFragment_Country).performClick();
        idleUntil(() -> false, 100);
        // While offline, the country row only shows the connection toast, and Settings stays on
        // top.
        assertEquals("Please check your internet connection or try again later.", ShadowToast.getTextOfLatestToast());
        assertTrue(top(home) instanceof SettingsFragment);

        shadowOf(connectivity).setActiveNetworkInfo(network);
        settings.findViewById(R.id.ll_SettingsFragment_Country).performClick();
        ListView countries = screen(home, CountrySelectFragment.class).findViewById(R.id.lv_SearchCountryList);
        assertTrue(idleUntil(() -> countries.getChildCount() == 2, 5_000));
        countries.getChildAt(1).performClick();
        Dialog warning = dialogWith(R.id.tv_DialogOtherUser_title);
        // Cancelling the warning closes it, and no other dialog may be showing afterwards.
        warning.findViewById(R.id.tv_DialogOtherUser_Cancel).performClick();
        idleUntil(() -> false, 100);
        assertFalse(warning.isShowing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        countries.getChildAt(1).performClick();
        dialogWith(R.id.tv_DialogOtherUser_title).findViewById(R.id.tv_DialogOtherUser_Ok).performClick();
        Dialog languages = dialogWith(R.id.lv_SelectLanguage);
        // Saving with no language picked gives the Select 1 language toast and leaves the dialog
        // open.
        languages.findViewById(R.id.tv_DialogCommonList_Save).performClick();
        idleUntil(() -> false, 300);
        assertEquals("Select 1 language", ShadowToast.getTextOfLatestToast());
        assertTrue(languages.isShowing());
        // While the change is held back, COUNTRY_ID stays IN and SYNC_STATUS is 1.
        assertEquals("IN", prefs().getString("COUNTRY_ID"));
        assertEquals("1", prefs().getString("SYNC_STATUS"));
    }

    @Test
    public void aGuestSeesNoProfileOrPasswordRowAndSwitchesCountryWithoutTheWarning() throws Exception {
        HomeActivity home = guestHome();
        home.findViewById(R.id.tv_HomeActivity_Drawer_Settings).performClick();
        View settings = screen(home, SettingsFragment.class);
        // A guest has no profile or password row but still has the language row.
        assertEquals(View.GONE, settings.findViewById(R.id.ll_SettingsFragment_Profile).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.ll_SettingsFragment_Password).getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.ll_SettingsFragment_Language).getVisibility());

        settings.findViewById(R.id.ll_SettingsFragment_Country).performClick();
        ListView countries = screen(home, CountrySelectFragment.class).findViewById(R.id.lv_SearchCountryList);
        assertTrue(idleUntil(() -> countries.getChildCount() == 2, 5_000));
        // For a guest, picking a country goes straight to the language dialog, with no data-loss
        // warning.
        countries.getChildAt(1).performClick();
        Dialog languages = dialogWith(R.id.lv_SelectLanguage);
        ListView list = languages.findViewById(R.id.lv_SelectLanguage);
        assertTrue(idleUntil(() -> list.getChildCount() == 1, 5_000));
        list.getChildAt(0).performClick();
        languages.findViewById(R.id.tv_DialogCommonList_Save).performClick();
        assertTrue(idleUntil(() -> downloaded("INT"), 15_000));
    }
}
