/*
 * Robolectric tests for guest mode and logout. Before each test an account with type 1 is created.
 * Each test then enters either as a guest through AppHost.guestHome or signed in through
 * AppHost.signIn, taps drawer entries, and answers the shared dialog with its Ok or Cancel view.
 * Checks cover prefs flags, drawer texts, the next started activity, FirebaseAuth's current user,
 * and the account that AppHost.server holds. registerPushToken posts to the API directly, so that
 * logout has a token to remove.
 */
package com.garvavo.cropwiki;

import static com.garvavo.cropwiki.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.garvavo.cropwiki.Activities.HomeActivity;
import com.garvavo.cropwiki.Activities.LoginActivity;
import com.garvavo.cropwiki.Utils.AppConstants;
import com.garvavo.cropwiki.Utils.CommonUtils;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/** Guest mode (Skip), the login prompts it meets, logging in from it, and logging out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GuestAndLogoutTest {
    /**
     * Credentials of the account created in setUp; only the sign-in tests use them.
     */
    private static final String EMAIL = "asha@farm.test";
    private static final String PASSWORD = "Secret@123";

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        AppHost.createAccount("Asha", EMAIL, PASSWORD, "1");
    }

    @After
    public void tearDown() {
        AppHost.stop();
    }

    @Test
    public void guestMeetsTheLoginPromptOnFavoritesAndLogsInFromIt() throws Exception {
        HomeActivity home = AppHost.guestHome();
        // Entering as a guest sets IS_LOGIN_SKIPPED, and the drawer then offers Login and hides
        // the profile name.
        assertTrue(AppHost.prefs().getBoolean("IS_LOGIN_SKIPPED"));
        assertEquals("Login", text(home, R.id.tv_HomeActivity_Drawer_Logout));
        assertEquals(View.GONE, home.findViewById(R.id.tv_HomeActivity_Drawer_ProfileName).getVisibility());

        home.findViewById(R.id.tv_HomeActivity_Drawer_Favorites).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals("You need to login to use this feature. Do you want to login?", text(prompt, R.id.tv_DialogOtherUser_title));
        // Ok on the prompt starts LoginActivity and stores IN as the last logged-in country before
        // the switch.
        prompt.findViewById(R.id.tv_DialogOtherUser_Ok).performClick();

        Intent next = shadowOf(home).peekNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("IN", AppHost.prefs().getString("LAST_LOGGED_IN_COUNTRY_ID"));
        Activity login = AppHost.follow(home);
        HomeActivity user = AppHost.signIn(login, EMAIL, PASSWORD);
        // Signing in from the prompt clears the skip flag, and the drawer then shows Logout and
        // the account name.
        assertFalse(AppHost.prefs().getBoolean("IS_LOGIN_SKIPPED"));
        assertEquals("Logout", text(user, R.id.tv_HomeActivity_Drawer_Logout));
        assertEquals("Asha", text(user, R.id.tv_HomeActivity_Drawer_ProfileName));
    }

    @Test
    public void guestHasNoNotesNorAccountSettings() throws Exception {
        HomeActivity home = AppHost.guestHome();

        home.findViewById(R.id.tv_HomeActivity_Drawer_Notes).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("You need to login to use this feature. Do you want to login?", text(prompt, R.id.tv_DialogOtherUser_title));
        // Cancel only closes the prompt; no activity is started.
        prompt.findViewById(R.id.tv_DialogOtherUser_Cancel).performClick();
        assertFalse(prompt.isShowing());
        assertNull(shadowOf(home).peekNextStartedActivity());

        home.findViewById(R.id.tv_HomeActivity_Drawer_Settings).performClick();
        // The settings fragment loads asynchronously, so the test waits for its profile view
        // before checking that the profile and password rows are hidden for a guest.
        AppHost.idleUntil(() -> home.findViewById(R.id.ll_SettingsFragment_Profile) != null, 5_000);
        assertEquals(View.GONE, home.findViewById(R.id.ll_SettingsFragment_Profile).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.ll_SettingsFragment_Password).getVisibility());
    }

    @Test
    public void logoutAsksThenSignsTheUserOutToLogin() throws Exception {
        HomeActivity home = AppHost.signIn(AppHost.chooseCountryAndLanguage(0, 0), EMAIL, PASSWORD);
        // Registering a token first lets the test check at the end that logout removes it from the
        // server.
        registerPushToken("push-1");

        home.findViewById(R.id.tv_HomeActivity_Drawer_Logout).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to logout", text(confirm, R.id.tv_DialogOtherUser_title));
        confirm.findViewById(R.id.tv_DialogOtherUser_Ok).performClick();
        // Logout sends a request before it switches screens, so the test waits up to 10 s for the
        // next started activity.
        AppHost.idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null, 10_000);

        assertTrue(AppHost.follow(home) instanceof LoginActivity);
        assertTrue(home.isFinishing());
        assertFalse(AppHost.prefs().getBoolean("IS_USER_LOGGED_IN"));
        // Logout clears the login flag, resets SYNC_STATUS to 0, signs out of FirebaseAuth, and
        // empties the account's notification tokens on the server.
        assertEquals("0", AppHost.prefs().getString("SYNC_STATUS"));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertTrue(AppHost.server.getUser(EMAIL).getNotificationTokens().isEmpty());
    }

    @Test
    public void anUnauthorizedReplyLogsOutToo() throws Exception {
        HomeActivity home = AppHost.signIn(AppHost.chooseCountryAndLanguage(0, 0), EMAIL, PASSWORD);
        // The test expects a rejected token to end in an Unauthorized toast and the same full
        // logout.
        AppHost.prefs().putString("TOKEN", "expired");

        home.findViewById(R.id.tv_HomeActivity_Drawer_Logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_DialogOtherUser_Ok).performClick();
        AppHost.idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null, 10_000);

        assertEquals("Unauthorized", ShadowToast.getTextOfLatestToast());
        assertTrue(AppHost.follow(home) instanceof LoginActivity);
        assertFalse(AppHost.prefs().getBoolean("IS_USER_LOGGED_IN"));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void aFailedLogoutRequestLeavesTheUserSignedInAndTheScreenFree() throws Exception {
        HomeActivity home = AppHost.signIn(AppHost.chooseCountryAndLanguage(0, 0), EMAIL, PASSWORD);
        // With the server stopped the request fails. Resetting the toasts makes sure the wait
        // below only ends on a toast from this logout.
        AppHost.server.stop();
        ShadowToast.reset();

        home.findViewById(R.id.tv_HomeActivity_Drawer_Logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_DialogOtherUser_Ok).performClick();
        AppHost.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10_000);

        assertEquals("There is some error while processing your request", ShadowToast.getTextOfLatestToast());
        // On failure the dialog closes, but home stays open and the login flag stays set.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(home.isFinishing());
        assertTrue(AppHost.prefs().getBoolean("IS_USER_LOGGED_IN"));
    }

    /** The device's push token as the push service registers it for the signed-in user. */
    private static void registerPushToken(String pushToken) throws Exception {
        // Posts a JSON body with deviceId and notificationToken to the register endpoint.
        HttpURLConnection c = (HttpURLConnection) new URL(AppConstants.apiBaseUrl + "mobile/v2/register-notification-token").openConnection();
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        // The bearer value is the stored TOKEN, UTF-8 encoded and then Base64 encoded.
        c.setRequestProperty("Authorization", "Bearer " + Base64.getEncoder().encodeToString(AppHost.prefs().getString("TOKEN").getBytes(StandardCharsets.UTF_8)));
        JsonObject body = new JsonObject();
        body.addProperty("deviceId", CommonUtils.getAndroidId(RuntimeEnvironment.getApplication()));
        body.addProperty("notificationToken", pushToken);
        c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        // Expects HTTP 200, and expects the first token stored for the account to be the one just
        // sent.
        assertEquals(200, c.getResponseCode());
        assertEquals(pushToken, AppHost.server.getUser(EMAIL).getNotificationTokens().values().iterator().next());
    }
}
