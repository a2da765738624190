/*
 * Starts SplashActivity under Robolectric with build values and ANDROID_ID set through ShadowBuild
 * and Settings.Secure. It either moves on after a 3 s idle to the screen the stored flags choose,
 * or, for a device with an ANDROID_ID and test-keys, shows a toast and a non-cancelable
 * compatibility dialog whose button finishes the activity. It also checks the non-cancelable
 * dialog shown for a refused permission, on the splash and for the QR camera on Home. That
 * dialog's button opens the app's system settings page and finishes the activity. realDevice
 * shapes the device, and the two assert helpers hold the shared checks.
 */
package com.garvavo.cropwiki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import com.garvavo.cropwiki.Activities.HomeActivity;
import com.garvavo.cropwiki.Activities.LoginActivity;
import com.garvavo.cropwiki.Activities.SelectCountryActivity;
import com.garvavo.cropwiki.Activities.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** The splash's device check and where it goes next, and the dialogs shown for a refused permission. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Before
    public void setUp() throws Exception {
        AppHost.start();
    }

    @After
    public void tearDown() {
        AppHost.stop();
    }

    @Test
    public void normalDeviceAndEmulatorMoveOnToTheCountryList() {
        // A device with an ANDROID_ID and release-keys moves on to the country list.
        realDevice("release-keys");
        assertSplashMovesOnTo(SelectCountryActivity.class);

        // With no ANDROID_ID the splash also moves on, even though the tags are now test-keys. The
        // fingerprint still ends in release-keys from the realDevice call above.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, null);
        ShadowBuild.setTags("test-keys");
        assertSplashMovesOnTo(SelectCountryActivity.class);
    }

    /**
     * IS_FIRST_LOGIN alone leads to LoginActivity. With IS_LOGIN_SKIPPED set as well, the splash
     * goes to HomeActivity, so the skip flag decides when both are set.
     */
    @Test
    public void splashGoesWhereTheStoredSessionSays() {
        AppHost.prefs().putBoolean("IS_FIRST_LOGIN", true);
        assertSplashMovesOnTo(LoginActivity.class);

        AppHost.prefs().putBoolean("IS_LOGIN_SKIPPED", true);
        assertSplashMovesOnTo(HomeActivity.class);
    }

    /**
     * An ANDROID_ID with test-keys in both the tags and the fingerprint is blocked with a toast
     * and a dialog that cannot be cancelled. Idling 5 s, longer than the 3 s normal path, shows no
     * navigation was scheduled. The positive button closes the dialog and finishes the splash.
     */
    @Test
    public void rootedDeviceIsBlockedAndCloseEndsTheApp() {
        realDevice("test-keys");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertEquals("Sorry This App Can not Run On Your Device", ShadowToast.getTextOfLatestToast());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        List<String> texts = AppHost.visibleTexts(dialog.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Compatibility Issue!!!"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(splash).getNextStartedActivity());

        ((android.support.v7.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void refusedPermissionOnTheSplashOpensTheAppSettings() {
        // Delivers a denial for READ_EXTERNAL_STORAGE straight to onRequestPermissionsResult, with
        // no request made by the test first.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        splash.onRequestPermissionsResult(236, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});

        assertSettingsOpenedFrom(splash);
    }

    @Test
    public void refusedCameraForTheQrScanOnHomeOpensTheAppSettings() throws Exception {
        HomeActivity home = AppHost.guestHome();

        home.findViewById(R.id.tv_HomeActivity_QRIcon).performClick();

        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertNotNull(request);
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        // Robolectric records the permission request as a started ACTION_REQUEST_PERMISSIONS
        // intent. Taking it here leaves the settings intent as the next one that
        // assertSettingsOpenedFrom reads.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(home).getNextStartedActivity().getAction());
        AppHost.answerPermissions(home, false);

        assertSettingsOpenedFrom(home);
    }

    /**
     * Gives the device a non-null ANDROID_ID and puts the same tags at the end of the fingerprint
     * and in Build.TAGS, so a check on either value sees them.
     */
    private static void realDevice(String tags) {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f3c9a1e7b2d4c60");
        ShadowBuild.setFingerprint("acme/phone/phone:9/PQ3A/1:user/" + tags);
        ShadowBuild.setTags(tags);
    }

    /**
     * Builds a new splash on each call, so one test can check several setups in turn. No dialog
     * may appear. After 3 s of idling, the started intent must name next and the splash must be
     * finishing.
     */
    private static void assertSplashMovesOnTo(Class<? extends Activity> next) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent started = shadowOf(splash).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(next.getName(), started.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /**
     * Works for any activity. The latest dialog must be showing, non-cancelable and carry the
     * permissions text. Its positive button must start ACTION_APPLICATION_DETAILS_SETTINGS for
     * package:com.garvavo.cropwiki and finish the activity.
     */
    private static void assertSettingsOpenedFrom(Activity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        List<String> texts = AppHost.visibleTexts(dialog.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Required permissions are disabled"));

        ((android.support.v7.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The looper is idled so any work the click posted runs before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertNotNull(settings);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.garvavo.cropwiki", settings.getDataString());
        assertTrue(activity.isFinishing());
    }
}
