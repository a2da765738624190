/*
 * Covers the first-run path from the splash through the country list and the language choice to
 * login or signup, and the preferences it leaves behind. Tests build SelectCountryActivity
 * directly when only that screen matters. For the full choice they use
 * AppHost.chooseCountryAndLanguage, which takes the row indexes of the country and the language.
 * The fake server's minimum app version and the shadow connectivity manager push the screen into
 * the update dialog and the offline dialog. assertUpdateDialogOpensStore checks that the update
 * dialog can't be dismissed and that its button opens the app's store page.
 */
package com.garvavo.cropwiki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garvavo.cropwiki.Activities.LoginActivity;
import com.garvavo.cropwiki.Activities.SelectCountryActivity;
import com.garvavo.cropwiki.Activities.SignupActivity;
import com.garvavo.cropwiki.Activities.SplashActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

/** First run: choosing the country and the language, and the forced-update check on the way. */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {

    @Before
    public void setUp() throws Exception {
        AppHost.start();
    }

    @After
    public void tearDown() {
        AppHost.stop();
    }

    @Test
    public void freshInstallChoosesCountryAndLanguageAndOpensLogin() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Idling the main looper for 3 s runs the splash's delayed work, so that it starts the
        // country screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        SelectCountryActivity select = AppHost.follow(splash);
        ListView countries = select.findViewById(R.id.lv_SearchCountryList);
        // The two seeded countries load asynchronously, so the test polls for up to 10 s before
        // reading the rows.
        assertTrue(AppHost.idleUntil(() -> countries.getChildCount() == 2, 10_000));
        assertEquals("India", AppHost.rowName(countries, 0));
        assertEquals("International", AppHost.rowName(countries, 1));

        // Country row 0 (India) with language index 1 gives IN and HI in the preferences below.
        Activity login = AppHost.chooseCountryAndLanguage(select, 0, 1);

        assertTrue(login instanceof LoginActivity);
        assertTrue(select.isFinishing());
        assertEquals("IN", AppHost.prefs().getString("COUNTRY_ID"));
        assertEquals("HI", AppHost.prefs().getString("LANGUAGE_ID"));
        assertEquals("India", AppHost.prefs().getString("COUNTRY_NAME"));
        assertEquals("Hindi", AppHost.prefs().getString("LANGUAGE_NAME"));
        // The user-type and menu labels are stored as JSON strings in the chosen language, and the
        // login screen already shows the Hindi Skip label.
        assertEquals("किसान", new JSONObject(AppHost.prefs().getString("USERTYPE")).getString("1"));
        assertEquals("छोड़ें", new JSONObject(AppHost.prefs().getString("MENU")).getString("SKIP"));
        assertEquals("छोड़ें", ((TextView) login.findViewById(R.id.tv_LoginActivity_Skip)).getText().toString());
    }

    @Test
    public void registerClickedOpensSignupInstead() throws Exception {
        // With this flag set to "1", the choice ends in signup instead of login, and the assertion
        // below shows it reset to "0".
        AppHost.prefs().put("IS_REGISTER_CLICKED", "1");

        // Row 1 (International) with language 0 gives INT and EN.
        Activity next = AppHost.chooseCountryAndLanguage(1, 0);

        assertTrue(next instanceof SignupActivity);
        assertEquals("0", AppHost.prefs().getString("IS_REGISTER_CLICKED"));
        assertEquals("INT", AppHost.prefs().getString("COUNTRY_ID"));
        assertEquals("EN", AppHost.prefs().getString("LANGUAGE_ID"));
    }

    @Test
    public void searchNarrowsTheCountryListByNameStart() {
        SelectCountryActivity select = Robolectric.buildActivity(SelectCountryActivity.class).setup().get();
        ListView countries = select.findViewById(R.id.lv_SearchCountryList);
        assertTrue(AppHost.idleUntil(() -> countries.getChildCount() == 2, 10_000));
        EditText search = select.findViewById(R.id.et_SelectCountryActivity_Search);

        // Matching is on the start of the name and ignores case: "IND" keeps India but not
        // International, "dia" matches nothing even though India contains it, and empty text
        // brings back both.
        search.setText("IND");
        // A short idle lets the filter run and the list redraw before the count is read.
        AppHost.idleUntil(() -> false, 50);
        assertEquals(1, countries.getChildCount());
        assertEquals("India", AppHost.rowName(countries, 0));

        search.setText("dia");
        AppHost.idleUntil(() -> false, 50);
        assertEquals(0, countries.getChildCount());

        search.setText("");
        AppHost.idleUntil(() -> false, 50);
        assertEquals(2, countries.getChildCount());
    }

    @Test
    public void newerMinimumVersionBlocksTheCountryListWithUpdate() {
        // A minimum of 2.6 is set before the screen is built, so the update dialog appears and the
        // country list never fills.
        AppHost.server.setMinAppVersion(2.6);
        SelectCountryActivity select = Robolectric.buildActivity(SelectCountryActivity.class).setup().get();

        Dialog update = AppHost.dialogWith(R.id.tv_DialogOtherUser_Ok);
        assertUpdateDialogOpensStore(select, update);
        assertEquals(0, ((ListView) select.findViewById(R.id.lv_SearchCountryList)).getChildCount());
    }

    @Test
    public void newerMinimumVersionAtTheLanguageStepShowsUpdate() {
        SelectCountryActivity select = Robolectric.buildActivity(SelectCountryActivity.class).setup().get();
        ListView countries = select.findViewById(R.id.lv_SearchCountryList);
        assertTrue(AppHost.idleUntil(() -> countries.getChildCount() == 2, 10_000));
        // The minimum is raised only after the countries have loaded, so this test shows the check
        // running again when a country is tapped.
        AppHost.server.setMinAppVersion(2.6);

        countries.getChildAt(0).performClick();

        Dialog update = AppHost.dialogWith(R.id.tv_DialogOtherUser_Ok);
        assertUpdateDialogOpensStore(select, update);
        // No language dialog may stay open: every dialog shown either lacks the language list or
        // is already closed.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertTrue(dialog.findViewById(R.id.lv_SelectLanguage) == null || !dialog.isShowing());
        }
    }

    @Test
    public void offlineShowsNoInternetAndRetryLoadsTheList() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so that it can be restored later to make Retry succeed.
        NetworkInfo network = cm.getActiveNetworkInfo();
        // A null active network makes the device look offline when the screen is created.
        shadowOf(cm).setActiveNetworkInfo(null);
        SelectCountryActivity select = Robolectric.buildActivity(SelectCountryActivity.class).setup().get();

        Dialog offline = ShadowDialog.getLatestDialog();
        assertTrue(offline.isShowing());
        List<String> texts = AppHost.visibleTexts(offline.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("No internet connection"));
        assertTrue(texts.contains("Retry"));

        offline.findViewById(R.id.tv_DialogOtherUser_Ok).performClick();
        // Retry while still offline keeps the same dialog open.
        assertTrue(offline.isShowing());

        shadowOf(cm).setActiveNetworkInfo(network);
        offline.findViewById(R.id.tv_DialogOtherUser_Ok).performClick();
        // Once the network is back, Retry closes the dialog and loads the two countries.
        assertFalse(offline.isShowing());
        ListView countries = select.findViewById(R.id.lv_SearchCountryList);
        assertTrue(AppHost.idleUntil(() -> countries.getChildCount() == 2, 10_000));
    }

    private static void assertUpdateDialogOpensStore(Activity activity, Dialog update) {
        // A dialog that can't be cancelled can't be skipped with Back, which makes the update
        // forced.
        assertFalse(shadowOf(update).isCancelable());
        List<String> texts = AppHost.visibleTexts(update.getWindow().getDecorView());
        // Exactly two texts are expected, the message and the button; the text list is used as the
        // failure message.
        assertEquals(texts.toString(), 2, texts.size());
        assertEquals(activity.getString(R.string.dialogUpdate), texts.get(0));
        assertEquals("Update", texts.get(1));

        update.findViewById(R.id.tv_DialogOtherUser_Ok).performClick();
        // The store intent is taken from the activity that owns the dialog, which is the activity
        // that starts it.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertNotNull(store);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.garvavo.cropwiki", store.getDataString());
    }
}
