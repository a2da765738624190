/*
 * Tests what Home does on its first start and on later starts: the catalogue download behind the
 * sync dialog, the seeded labels, the coach overlay, the drawer, push-token registration and a
 * pushed message. The first test calls installPlayServices before signing in, so Home finds Play
 * services and starts GCMIntentService, which the test then runs by hand. The second test leaves
 * Play services out to see the warning instead. The other tests remove database nodes or set
 * preferences before starting, to check a failed download and the order in which families load at
 * app start.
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
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.garvavo.cropwiki.Activities.HomeActivity;
import com.garvavo.cropwiki.Activities.SplashActivity;
import com.garvavo.cropwiki.Utils.GCMIntentService;
import com.garvavo.cropwiki.models.Category;
import com.google.android.gms.common.GooglePlayServicesUtilLight;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.imageio.ImageIO;

/** The catalogue download on Home's first start, the Home screen, and push registration. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeTest {

    @Before
    public void setUp() throws Exception {
        AppHost.start();
    }

    @After
    public void tearDown() {
        AppHost.stop();
    }

    @Test
    public void firstStartDownloadsCatalogueShowsHomeAndRegistersPushToken() throws Exception {
        installPlayServices();
        HomeActivity home = AppHost.signedInHome("Asha Rao");

        // The download ran to its end and was put away.
        assertFalse(home.syncDialog.isShowing());
        // The dialog keeps its last texts after it closes, so "100%" shows that the download
        // reached its end.
        assertEquals("100%", text(home.syncDialog.findViewById(R.id.tv_HomeActivity_CircleProgressBar)));
        assertEquals("Almost there, please be patient", text(home.syncDialog.findViewById(R.id.tv_HomeActivity_sync_message)));
        assertTrue(AppHost.prefs().getBoolean("IS_CATALOG_DOWNLOADED"));
        // The two families loaded into MyApp are the seed's whole catalogue.
        assertEquals(2, MyApp.getInstance().getFamilies().size());

        // Home with the seed's labels, under the coach overlay of a fresh sign-in.
        View root = home.getWindow().getDecorView();
        List<String> texts = AppHost.visibleTexts(root);
        // The coach overlay of a fresh sign-in sits over Home, so its texts appear alongside
        // Home's own labels.
        assertTrue(texts.toString(), texts.containsAll(List.of("QR code scanner", "Okay, got it", "Crop families", "Events")));
        assertEquals("Search here", ((EditText) home.findViewById(R.id.et_HomeFragment_Search)).getHint().toString());
        home.findViewById(R.id.tv_HomeFragment_Coach_GotIt).performClick();
        assertEquals(View.GONE, home.findViewById(R.id.rl_Coach_Main).getVisibility());
        // Dismissing the coach stores "2" in COACH_VISIBILITY.
        assertEquals("2", AppHost.prefs().getString("COACH_VISIBILITY"));

        // The drawer carries the seed's labels and the user's name.
        List<String> drawer = new ArrayList<>();
        // The ids are read in the same order as the expected list below, so a label swapped
        // between items fails the test.
        for (int id : new int[]{R.id.tv_HomeActivity_Drawer_ProfileName, R.id.tv_HomeActivity_Drawer_Home, R.id.tv_HomeActivity_Drawer_Catalog,
                R.id.tv_HomeActivity_Drawer_Events, R.id.tv_HomeActivity_Drawer_Favorites, R.id.tv_HomeActivity_Drawer_Notes,
                R.id.tv_HomeActivity_Drawer_Settings, R.id.tv_HomeActivity_Drawer_ContactUs, R.id.tv_HomeActivity_Drawer_Disclaimer,
                R.id.tv_HomeActivity_Drawer_Logout}) {
            drawer.add(text(home.findViewById(id)));
        }
        assertEquals(List.of("Asha Rao", "Home", "Crop families", "Events", "Favorites", "Notes", "Settings", "Contact Us",
                "Disclaimer", "Logout"), drawer);

        // Home started the push service; run it as Android would, and the token reaches the backend.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(GCMIntentService.class.getName(), started.getComponent().getClassName());
        // Robolectric records started services without running them, so the test builds the
        // IntentService with the same intent and calls handleIntent itself.
        Robolectric.buildIntentService(GCMIntentService.class, started).create().handleIntent();
        String token = FirebaseInstanceId.getInstance().getToken();
        // Registration is asynchronous; the test polls until the server holds this device's token
        // and has also stored device info for the user.
        assertTrue(AppHost.idleUntil(() -> AppHost.server.getUser("asha@example.com").getNotificationTokens().containsValue(token)
                && !AppHost.server.getUser("asha@example.com").getDeviceInfo().isEmpty(), 10_000));

        // Rendering check that relies on native graphics mode: the saved image must be as wide as
        // the root, and sampling every 8th pixel in both directions must find more than 20
        // colours, which a blank render can't reach.
        File png = AppHost.savePng(root, "home.png");
        BufferedImage picture = ImageIO.read(png);
        assertEquals(root.getWidth(), picture.getWidth());
        Set<Integer> colours = new HashSet<>();
        for (int y = 0; y < picture.getHeight(); y += 8) {
            for (int x = 0; x < picture.getWidth(); x += 8) colours.add(picture.getRGB(x, y));
        }
        assertTrue("colours: " + colours.size(), colours.size() > 20);
    }

    @Test
    public void laterStartUsesCachedLabelsAndShowsPushedMessage() throws Exception {
        Activity login = AppHost.chooseCountryAndLanguage(0, 0);
        // The account is created after reaching login; sign-in then goes straight to Home.
        AppHost.createAccount("Ravi Kumar", "ravi@example.com", "Secret@123", "2");
        HomeActivity first = AppHost.signIn(login, "ravi@example.com", "Secret@123");
        // Without Play services no push service starts, and the user is told.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertTrue(ShadowToast.showedToast("Google Play Service is not install/enabled in this device!"));
        // The first Home is finished so the next launch goes through the splash again.
        first.finish();

        // The next launch goes from the splash to Home, which downloads nothing and takes its labels from the cache.
        FirebaseDatabase.getInstance().getReference().child("IN").child("labels").removeValue();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        HomeActivity home = AppHost.follow(splash);
        // A short idle gives a download time to begin if one were going to, and the sync dialog
        // must stay closed.
        AppHost.idleUntil(() -> false, 300);
        assertFalse(home.syncDialog.isShowing());
        assertEquals("1", AppHost.prefs().getString("SYNC_STATUS"));
        assertEquals("Settings", text(home.findViewById(R.id.tv_HomeActivity_Drawer_Settings)));
        assertEquals("Favorites", text(home.findViewById(R.id.tv_HomeActivity_Drawer_Favorites)));
        assertEquals("Search here", ((EditText) home.findViewById(R.id.et_HomeFragment_Search)).getHint().toString());

        // A pushed message is shown in a dialog until OK.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("Notification").putExtra("description", "Seed fair on Sunday"));
        AppHost.idleUntil(() -> home.messageDialog != null && home.messageDialog.isShowing(), 5_000);
        Dialog message = home.messageDialog;
        assertEquals("Seed fair on Sunday", text(message.findViewById(R.id.tv_DialogOtherUser_title)));
        message.findViewById(R.id.tv_DialogOtherUser_Ok).performClick();
        assertFalse(message.isShowing());
        // OK also clears the static pendingMessage to "", so the message won't show again.
        assertEquals("", HomeActivity.pendingMessage);
    }

    @Test
    public void missingCatalogueNodeStopsTheDownload() throws Exception {
        // With no crops node, the download stops early, with the dialog at 10% and the catalogue
        // not marked as downloaded.
        FirebaseDatabase.getInstance().getReference().child("IN").child("crops").removeValue();
        Activity login = AppHost.chooseCountryAndLanguage(0, 0);
        AppHost.createAccount("Meera Shah", "meera@example.com", "Secret@123", "1");
        ((EditText) login.findViewById(R.id.et_LoginActivity_UserName)).setText("meera@example.com");
        ((EditText) login.findViewById(R.id.et_LoginActivity_Password)).setText("Secret@123");
        // Sign-in is done by hand here, and the test follows to Home without waiting for a
        // download to finish.
        login.findViewById(R.id.tv_LoginActivity_SignIn).performClick();
        AppHost.idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null, 10_000);
        HomeActivity home = AppHost.follow(login);
        // The test polls the latest dialog and reads the message view only once it exists, until
        // the failure text appears.
        assertTrue(AppHost.idleUntil(() -> ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null
                && "No Catalog available!".equals(text(ShadowDialog.getLatestDialog().findViewById(android.R.id.message))), 10_000));
        assertEquals("10%", text(home.syncDialog.findViewById(R.id.tv_HomeActivity_CircleProgressBar)));
        assertEquals("0", AppHost.prefs().getString("SYNC_STATUS"));
        assertFalse(AppHost.prefs().getBoolean("IS_CATALOG_DOWNLOADED"));
    }

    @Test
    public void appStartLoadsTheFamiliesInDisplayOrder() {
        // These preferences make the app start as if the catalogue were already synced for IN in
        // Hindi, so onCreate loads the families itself.
        AppHost.prefs().setString("COUNTRY_ID", "IN");
        AppHost.prefs().setString("LANGUAGE_ID", "HI");
        AppHost.prefs().setString("SYNC_STATUS", "1");
        // Giving family 1 a displayOrder of 3 must place it after the other family in the list.
        FirebaseDatabase.getInstance().getReference().child("IN").child("families").child("1").child("displayOrder").setValue(3);

        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        // onCreate is called again so the app start runs with the preferences and data set above.
        app.onCreate();
        AppHost.idleUntil(() -> app.getFamilies().size() == 2, 5_000);

        List<String> names = new ArrayList<>();
        // Each family's first language entry holds the Hindi name compared below.
        for (Category family : app.getFamilies()) names.add(family.getLanguageModelArrayList().get(0).getFamilyName());
        assertEquals(List.of("कुकुरबिटेसी (कद्दू कुल)", "सोलानेसी (बैंगन कुल)"), names);
        assertEquals("IN", app.getCountryRef().getKey());
    }

    /** The device's Play services and Play Store apps, signed with the certificate the library checks for. */
    private static void installPlayServices() throws Exception {
        // The first entry of a static array field in the library is read by reflection, and its
        // getBytes result is wrapped as a Signature for both fake packages.
        Field list = Class.forName("com.google.android.gms.common.zzh").getDeclaredField("zzx");
        list.setAccessible(true);
        Method bytes = Class.forName("com.google.android.gms.common.zze").getDeclaredMethod("getBytes");
        bytes.setAccessible(true);
        Signature signature = new Signature((byte[]) bytes.invoke(((Object[]) list.get(null))[0]));
        for (String name : new String[]{"com.google.android.gms", "com.android.vending"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            // The version code equals the library's own required version, so the version check
            // passes.
            info.versionCode = GooglePlayServicesUtilLight.GOOGLE_PLAY_SERVICES_VERSION_CODE;
            info.signatures = new Signature[]{signature};
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            info.applicationInfo.enabled = true;
            // Both packages go into the shadow package manager, enabled, before Home checks for
            // Play services.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
    }
}
