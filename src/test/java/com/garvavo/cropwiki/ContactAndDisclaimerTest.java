/*
 * Checks the contact screen reached from the drawer and from a variety's share popup, and the
 * disclaimer screen in the second language. Each test signs in a new account through the local
 * signedInHome, which also dismisses the home screen's coach view. It then opens an entry and
 * waits up to five seconds for the fragment's content. Afterwards it checks the visible texts and
 * the intents each tap starts, taken one at a time from the activity's shadow in start order. The
 * phone link depends on the CALL_PHONE runtime permission: it asks first when the permission is
 * missing and dials at once when it was granted beforehand.
 */
package com.garvavo.cropwiki;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.garvavo.cropwiki.Activities.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Contact us (from the drawer and from a variety's popup) and the disclaimer. */
@RunWith(RobolectricTestRunner.class)
public class ContactAndDisclaimerTest {

    @Before
    public void setUp() throws Exception {
        AppHost.start();
    }

    @After
    public void tearDown() {
        AppHost.stop();
    }

    @Test
    public void drawerContactUsShowsTheContactAndItsLinksWork() throws Exception {
        HomeActivity home = signedInHome("kiran@example.com");
        home.findViewById(R.id.tv_HomeActivity_Drawer_ContactUs).performClick();
        // The view is null until the fragment is attached and empty until its data arrives; the
        // wait covers both cases.
        AppHost.idleUntil(() -> home.findViewById(R.id.tv_ConatctUsFragment_PhoneNo) != null
                && ((TextView) home.findViewById(R.id.tv_ConatctUsFragment_PhoneNo)).getText().length() > 0, 5_000);
        TextView phone = home.findViewById(R.id.tv_ConatctUsFragment_PhoneNo);

        assertTrue(AppHost.visibleTexts(home.getWindow().getDecorView()).containsAll(List.of("Contact us",
                "CropWiki Seeds India", "12 Market Yard Road, Pune 411037", "+91 20 4000 1000", "india@cropwiki.example",
                "https://www.cropwiki.example/in", "Follow")));

        // The phone asks for the call permission first, then dials.
        ShadowActivity screen = shadowOf(home);
        phone.performClick();
        // Checks the request code and the single permission the prompt asked for.
        assertEquals(237, screen.getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, screen.getLastRequestedPermission().requestedPermissions);
        // Granting the permission is what lets the pending call go ahead as an ACTION_CALL intent
        // with a tel URI.
        AppHost.answerPermissions(home, true);
        Intent call = screen.getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+91 20 4000 1000", call.getDataString());

        home.findViewById(R.id.tv_ConatctUsFragment_Email).performClick();
        // The email tap starts a wrapper that carries the mail intent in EXTRA_INTENT, as a
        // chooser does, so the mail intent is unwrapped first.
        Intent mail = screen.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        assertArrayEquals(new String[]{"india@cropwiki.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        home.findViewById(R.id.tv_ConatctUsFragment_Website).performClick();
        // getNextStartedActivity removes each intent as it reads it, so every check sees only the
        // intent from its own tap.
        assertEquals("https://www.cropwiki.example/in", screen.getNextStartedActivity().getDataString());
        home.findViewById(R.id.tv_ConatctUsFragment_YouTube).performClick();
        assertEquals("https://www.cropwiki.example/in/youtube", screen.getNextStartedActivity().getDataString());

        // The action bar's right icon on this screen shares plain text.
        home.findViewById(R.id.tv_HomeActivity_ActionBar_RightIcon).performClick();
        Intent share = screen.getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
    }

    @Test
    public void refusedCallPermissionOffersTheAppSettings() throws Exception {
        HomeActivity home = signedInHome("lata@example.com");
        home.findViewById(R.id.tv_HomeActivity_Drawer_ContactUs).performClick();
        AppHost.idleUntil(() -> home.findViewById(R.id.tv_ConatctUsFragment_PhoneNo) != null
                && ((TextView) home.findViewById(R.id.tv_ConatctUsFragment_PhoneNo)).getText().length() > 0, 5_000);
        TextView phone = home.findViewById(R.id.tv_ConatctUsFragment_PhoneNo);

        phone.performClick();
        // Refusing the permission shows an AlertDialog whose positive button opens this app's
        // details page in the system settings.
        AppHost.answerPermissions(home, false);
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Please enable all required permissions", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        View open = dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE);
        assertEquals(home.getString(R.string.permissions_opensettings), ((TextView) open).getText().toString());
        open.performClick();
        // Lets the click's work run before the started intent is read.
        AppHost.idleUntil(() -> false, 100);
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:com.garvavo.cropwiki", settings.getDataString());
    }

    @Test
    public void drawerDisclaimerShowsTheTextOfTheLanguage() throws Exception {
        HomeActivity home = signedInHome("nina@example.com", 1);
        home.findViewById(R.id.tv_HomeActivity_Drawer_Disclaimer).performClick();
        // Content reaches the WebView through loadData, which the shadow records; getLastLoadData
        // is null until that has happened.
        AppHost.idleUntil(() -> home.findViewById(R.id.wv_DisclaimerFragment_disclaimer) != null
                && shadowOf((WebView) home.findViewById(R.id.wv_DisclaimerFragment_disclaimer)).getLastLoadData() != null, 5_000);

        WebView page = home.findViewById(R.id.wv_DisclaimerFragment_disclaimer);
        // The loaded data is compared after trimming, with the title checked in the same language.
        assertEquals("इस सूची में दी गई किस्मों की जानकारी केवल मार्गदर्शन के लिए है। खेत में परिणाम स्थानीय परिस्थितियों और फसल"
                + " प्रबंधन पर निर्भर करते हैं।", shadowOf(page).getLastLoadData().data.trim());
        assertEquals("अस्वीकरण", ((TextView) home.findViewById(R.id.tv_HomeActivity_ActionBar_Title)).getText().toString());
    }

    @Test
    public void varietyPopupContactUsShowsTheContact() throws Exception {
        // Granted before sign-in, so the later phone tap dials without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        HomeActivity home = signedInHome("omar@example.com");
        Activity details = AppHost.openFromSearch(home, "tomato", 0);

        // The share button opens a popup whose contact entry shows the contact content inside the
        // details screen.
        details.findViewById(R.id.fab_VarietyDetailsFragment_Share).performClick();
        details.findViewById(R.id.ll_Dialog_VarietyDetails_ContactUs).performClick();
        AppHost.idleUntil(() -> details.findViewById(R.id.tv_ConatctUsFragment_PhoneNo) != null
                && ((TextView) details.findViewById(R.id.tv_ConatctUsFragment_PhoneNo)).getText().length() > 0, 5_000);
        assertTrue(AppHost.visibleTexts(details.getWindow().getDecorView()).containsAll(List.of("Contact us",
                "CropWiki Seeds India", "12 Market Yard Road, Pune 411037", "+91 20 4000 1000", "india@cropwiki.example",
                "https://www.cropwiki.example/in/facebook")));

        // The call permission is already given, so the phone dials straight away.
        details.findViewById(R.id.tv_ConatctUsFragment_PhoneNo).performClick();
        Intent call = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+91 20 4000 1000", call.getDataString());
        details.findViewById(R.id.tv_ConatctUsFragment_Email).performClick();
        Intent mail = shadowOf(details).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[]{"india@cropwiki.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // This contact view is checked through its Facebook link, where the drawer's is checked
        // through its YouTube link.
        details.findViewById(R.id.tv_ConatctUsFragment_Facebook).performClick();
        assertEquals("https://www.cropwiki.example/in/facebook", shadowOf(details).getNextStartedActivity().getDataString());
    }

    private static HomeActivity signedInHome(String email) throws Exception {
        return signedInHome(email, 0);
    }

    /** Signs a new account in to India's catalogue in the language of the row (0 English, 1 Hindi). */
    private static HomeActivity signedInHome(String email, int languageRow) throws Exception {
        // The shared helper is given a fixed display name, the email and the language row.
        HomeActivity home = AppHost.signedInHome("Test User", email, languageRow);
        home.findViewById(R.id.tv_HomeFragment_Coach_GotIt).performClick();
        return home;
    }
}
