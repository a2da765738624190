/*
 * Drives Home's QR scanner under Robolectric and checks what follows each scan. openScanner taps
 * the QR icon and grants the camera permission, and scan hands a decoded QR result straight to the
 * scanner's handleResult without any camera. Each test then checks the screen, dialog, toast or
 * stored preference that results. AppHost.start in setUp and AppHost.stop in tearDown bracket
 * every test, so each one begins from a fresh host built by signedInHome or guestHome. Outcomes
 * are polled with idleUntil and a timeout instead of being asserted at once.
 */
package com.garvavo.cropwiki;

import static com.garvavo.cropwiki.AppHost.answerPermissions;
import static com.garvavo.cropwiki.AppHost.dialogWith;
import static com.garvavo.cropwiki.AppHost.guestHome;
import static com.garvavo.cropwiki.AppHost.idleUntil;
import static com.garvavo.cropwiki.AppHost.prefs;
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

import android.Manifest;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.garvavo.cropwiki.Activities.HomeActivity;
import com.garvavo.cropwiki.fragments.HomeFragment;
import com.garvavo.cropwiki.fragments.QrProductScannerFragment;
import com.garvavo.cropwiki.fragments.VarietyDetailsFragment2;
import com.google.firebase.database.DatabaseReference;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;

/** Home's QR icon: the camera permission, the scanner, and what a scanned product code leads to. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class QrScanTest {

    @Before
    public void setUp() throws IOException {
        AppHost.start();
    }

    @After
    public void tearDown() {
        AppHost.stop();
    }

    /** Taps Home's QR icon and answers the camera permission prompt as the user does. */
    private static QrProductScannerFragment openScanner(HomeActivity home) {
        // The permission prompt is answered only after this click has raised it. screen is called
        // for the scanner fragment before top is cast, so the cast is made once the test has
        // reached the scanner screen.
        screen(home, HomeFragment.class).findViewById(R.id.tv_HomeActivity_QRIcon).performClick();
        answerPermissions(home, true);
        screen(home, QrProductScannerFragment.class);
        return (QrProductScannerFragment) top(home);
    }

    /** What the camera's decoder hands the scanner when it reads a code. */
    private static void scan(QrProductScannerFragment scanner, String text) {
        // Clears the toast record before every scan so getTextOfLatestToast reports only this
        // scan's toast. Without this, the invalid-code loop could pass on a toast left by an
        // earlier code.
        ShadowToast.reset();
        // Builds a ZXing Result with null raw bytes, null result points and the QR_CODE format,
        // which is all the scanner's handler is given here.
        scanner.handleResult(new Result(text, null, null, BarcodeFormat.QR_CODE));
    }

    private static boolean shows(View view, String text) {
        // The check uses contains on the list of visible texts, so only a whole matching text
        // counts, never part of one.
        return AppHost.visibleTexts(view).contains(text);
    }

    private static String title(HomeActivity home) {
        return text(home, R.id.tv_HomeActivity_ActionBar_Title);
    }

    private static String dialogText(Dialog dialog) {
        return text(dialog, R.id.tv_DialogOtherUser_title);
    }

    @Test
    public void scanningAProductOfTheSameCatalogueOpensItsDetails() throws Exception {
        HomeActivity home = signedInHome("Asha Rao");
        QrProductScannerFragment scanner = openScanner(home);
        scan(scanner, "CWINEN/IN-101");
        View details = screen(home, VarietyDetailsFragment2.class);
        // The title is polled for up to 5 000 ms. No toast may appear on a successful scan.
        assertTrue(idleUntil(() -> "Red Star".equals(title(home)), 5_000));
        assertTrue(shows(details, "Determinate hybrid with firm round fruit"));
        assertNull(ShadowToast.getTextOfLatestToast());

        // Back must return to the same scanner instance and show its prompt again. The second scan
        // then proves the scanner still accepts a result after it has already handled one.
        home.onBackPressed();
        View again = screen(home, QrProductScannerFragment.class);
        assertTrue(idleUntil(() -> shows(again, "Hold the packet in front and scan the QR code"), 5_000));
        scan(scanner, "CWINEN/IN-102");
        screen(home, VarietyDetailsFragment2.class);
        assertTrue(idleUntil(() -> "Golden Plum".equals(title(home)), 5_000));
    }

    @Test
    public void aCodeInAnotherLanguageSwitchesTheLanguageWhenTheUserAgrees() throws Exception {
        HomeActivity home = guestHome();
        QrProductScannerFragment scanner = openScanner(home);
        scan(scanner, "CWINHI/IN-101");
        // dialogWith finds the dialog by its title view id. The language question, the catalogue
        // question and the data-loss warning all share that id.
        Dialog ask = dialogWith(R.id.tv_DialogOtherUser_title);
        assertEquals("This variety exists in another language. Do you want to change the language?", dialogText(ask));
        ask.findViewById(R.id.tv_DialogOtherUser_Ok).performClick();

        View details = screen(home, VarietyDetailsFragment2.class);
        assertTrue(idleUntil(() -> "रेड स्टार".equals(title(home)), 5_000));
        // Accepting changes the stored LANGUAGE_ID to HI and also relabels Home's drawer, not only
        // the product's own texts.
        assertEquals("HI", prefs().getString("LANGUAGE_ID"));
        assertTrue(idleUntil(() -> "सेटिंग्स".equals(text(home, R.id.tv_HomeActivity_Drawer_Settings)), 5_000));
        assertTrue(shows(details, "टमाटर"));
    }

    @Test
    public void decliningTheLanguageSwitchOpensTheProductInTheCurrentLanguage() throws Exception {
        HomeActivity home = guestHome();
        QrProductScannerFragment scanner = openScanner(home);
        scan(scanner, "CWINHI/IN-101");
        // Cancel still opens the product, but LANGUAGE_ID stays EN and the title appears in
        // English.
        dialogWith(R.id.tv_DialogOtherUser_title).findViewById(R.id.tv_DialogOtherUser_Cancel).performClick();
        screen(home, VarietyDetailsFragment2.class);
        assertTrue(idleUntil(() -> "Red Star".equals(title(home)), 5_000));
        assertEquals("EN", prefs().getString("LANGUAGE_ID"));
    }

    @Test
    public void aCodeOfAnotherCountryDownloadsThatCatalogueAndFindsTheProduct() throws Exception {
        HomeActivity home = signedInHome("Asha Rao");
        // The favourites reference is taken and favourite 101 is stored before the scan, so the
        // end of the test can show that the catalogue switch removed it.
        DatabaseReference favourites = AppHost.favourites();
        AppHost.storeFavourite(101);
        QrProductScannerFragment scanner = openScanner(home);
        scan(scanner, "CWINTEN/INT-301");
        Dialog ask = dialogWith(R.id.tv_DialogOtherUser_title);
        assertEquals("This variety belongs to another catalog. Do you want to download the catalog?", dialogText(ask));
        ask.findViewById(R.id.tv_DialogOtherUser_Ok).performClick();
        // Agreeing to the download brings up a second dialog, the notes-and-favourites warning.
        // That warning must be accepted too before the download check is reached.
        Dialog warning = dialogWith(R.id.tv_DialogOtherUser_title);
        assertEquals(AppHost.LOSE_NOTES_AND_FAVOURITES, dialogText(warning));
        warning.findViewById(R.id.tv_DialogOtherUser_Ok).performClick();

        // The download gets 15 000 ms, three times the wait used for a screen.
        assertTrue(idleUntil(() -> AppHost.downloaded("INT"), 15_000));
        View details = screen(home, VarietyDetailsFragment2.class);
        assertTrue(idleUntil(() -> "Green Globe".equals(title(home)), 5_000));
        assertTrue(shows(details, "Round head cabbage for warm seasons"));
        assertEquals("", prefs().getString("SCANNED_QR_CODE"));
        // After the switch, the favourites reference holds no value.
        assertNull(valueAt(favourites));
    }

    @Test
    public void invalidCodesAreRefusedAndTheScannerStays() throws Exception {
        HomeActivity home = guestHome();
        QrProductScannerFragment scanner = openScanner(home);
        // Every code in the list must produce the Invalid QR code toast. The code itself is the
        // assertion message, so a failure names the code that was accepted.
        for (String code : new String[] {"HELLO", "CWINEN/ ", "CWINEN/IN-999", "CWINFR/IN-101", "CWXXEN/IN-101"}) {
            scan(scanner, code);
            assertTrue(code, idleUntil(() -> "Invalid QR code".equals(ShadowToast.getTextOfLatestToast()), 5_000));
        }
        // Runs the main looper for three more seconds so that any delayed navigation or dialog
        // from the scans has had its chance before the checks below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(top(home) instanceof QrProductScannerFragment);
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Invalid scans must leave COUNTRY_ID at IN and LANGUAGE_ID at EN.
        assertEquals("IN", prefs().getString("COUNTRY_ID"));
        assertEquals("EN", prefs().getString("LANGUAGE_ID"));

        // The scanner's own back control leads back to Home's fragment.
        scanner.getView().findViewById(R.id.tv_QrScanner_Back).performClick();
        screen(home, HomeFragment.class);
    }

    @Test
    public void withoutTheCameraPermissionTheScannerDoesNotOpen() throws Exception {
        HomeActivity home = guestHome();
        screen(home, HomeFragment.class).findViewById(R.id.tv_HomeActivity_QRIcon).performClick();
        // Reads the last permission request to prove that the QR tap asked for CAMERA before the
        // test refuses it.
        String[] asked = shadowOf(home).getLastRequestedPermission().requestedPermissions;
        assertTrue(Arrays.asList(asked).contains(Manifest.permission.CAMERA));
        answerPermissions(home, false);
        assertTrue(top(home) instanceof HomeFragment);
        // After the refusal, Home stays on top and a dialog asks for the permissions. Its text is
        // read from the window's decor view because no text id for it is used here.
        Dialog settings = ShadowDialog.getLatestDialog();
        assertTrue(settings.isShowing());
        assertTrue(AppHost.visibleTexts(settings.getWindow().getDecorView()).contains("Please enable all required permissions"));
    }
}
