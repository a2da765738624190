/*
 * Static helpers for Robolectric tests that drive the app end to end. start resets
 * FirebaseDatabase and FirebaseAuth, boots a local ApiServer and points AppConstants.apiBaseUrl at
 * it; stop shuts the server down. Most helpers idle the main looper in a poll loop (idleUntil,
 * waitFor) until a UI condition holds, then tap views by id. Higher flows chain these:
 * chooseCountryAndLanguage reaches the login screen, createAccount and signIn lead to Home, and
 * homeOnceDownloaded waits for SYNC_STATUS "1" in SessionPrefs. Everything shares the static
 * server and the app's SessionPrefs, so start must run before any flow.
 */
package com.garvavo.cropwiki;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garvavo.cropwiki.Activities.HomeActivity;
import com.garvavo.cropwiki.Activities.SelectCountryActivity;
import com.garvavo.cropwiki.Activities.VarietiesDetailsActivity;
import com.garvavo.cropwiki.Utils.AppConstants;
import com.garvavo.cropwiki.Utils.SessionPrefs;
import com.garvavo.cropwiki.fragments.SettingsFragment;
import com.garvavo.cropwiki.fragments.VarietyDetailsFragment2;
import com.garvavo.cropwiki.models.VarietyDate;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.ApiServer;

/** What the phone and the servers do for the app under Robolectric: the stand-ins, the main looper, the screen. */
public final class AppHost {
    /** The warning shown before a change of country. */
    public static final String LOSE_NOTES_AND_FAVOURITES =
            "By changing country you will lose all your current notes and favorites. Would you still like to proceed?";
    /**
     * Set only by start. Calling stop before start throws a NullPointerException.
     */
    public static ApiServer server;

    private AppHost() {
    }

    /** Starts the backend stand-in, points the app at it, and puts Firebase back to its seed. */
    public static void start() throws IOException {
        // Reset before the server starts so that no data or signed-in user carries over from an
        // earlier test.
        FirebaseDatabase.reset();
        FirebaseAuth.reset();
        server = new ApiServer(0);
        // The base URL returned by start is written into the app's static AppConstants.apiBaseUrl,
        // so every app request from then on goes to this server.
        AppConstants.apiBaseUrl = server.start();
    }

    public static void stop() {
        server.stop();
    }

    /** Idles the main looper every 10 ms until done is true or the time is up; returns done. */
    public static boolean idleUntil(BooleanSupplier done, long timeoutMillis) {
        // The condition is checked after each idle pass. A condition already true returns after
        // one pass with no sleep. With a condition that is always false this simply idles for
        // about timeoutMillis and returns false, which other helpers use as a plain pause.
        long deadline = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return true;
            // The deadline is tested after the condition, so the condition always gets one last
            // check at the deadline.
            if (System.currentTimeMillis() >= deadline) return false;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Rethrown unchecked so callers need not handle InterruptedException. The thread's
                // interrupt flag is not restored.
                throw new RuntimeException(e);
            }
        }
    }

    /** Creates and shows the activity that {@code from} started last, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from) throws ClassNotFoundException {
        // getNextStartedActivity removes the intent from the shadow's queue, so a second follow on
        // the same activity sees the next intent, or null.
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) return null;
        // The cast is unchecked. If T does not match the started class, the ClassCastException
        // appears at the caller's assignment.
        Class<T> type = (Class<T>) Class.forName(next.getComponent().getClassName());
        // setup() drives the new activity through create, start, resume and becoming visible, as a
        // real launch would.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** The texts of the visible TextViews under root, in layout order. */
    public static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not VISIBLE skips its whole subtree, including any children whose own
        // visibility is VISIBLE.
        if (view.getVisibility() != View.VISIBLE) return;
        // Buttons and EditTexts are TextView subclasses, so their texts are included too. Empty
        // texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }

    /** Draws root onto a bitmap and saves it as target/screenshots/name. */
    public static File savePng(View root, String name) throws IOException {
        // The root must already be laid out. A width or height of 0 makes createBitmap throw
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The screenshot.dir system property overrides the default folder, which is relative to
        // the working directory.
        File dir = new File(System.getProperty("screenshot.dir", "target/screenshots"));
        dir.mkdirs();
        File file = new File(dir, name);
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    public static SessionPrefs prefs() {
        // This is the same SessionPrefs instance the app reads and writes, reached through the
        // Robolectric application.
        return SessionPrefs.getInstance(RuntimeEnvironment.getApplication());
    }

    /** A fresh install's first run: taps the country row, then the language row and Proceed; returns the screen opened. */
    public static Activity chooseCountryAndLanguage(int countryRow, int languageRow) throws ClassNotFoundException {
        SelectCountryActivity select = Robolectric.buildActivity(SelectCountryActivity.class).setup().get();
        ListView countries = select.findViewById(R.id.lv_SearchCountryList);
        // Waits until the row at countryRow is laid out. For example, countryRow 0 needs at least
        // one child. The result is not asserted here.
        idleUntil(() -> countries.getChildCount() > countryRow, 10_000);
        return chooseCountryAndLanguage(select, countryRow, languageRow);
    }

    /** On the country list shown: taps the country row, then the language row and Proceed; returns the screen opened. */
    public static Activity chooseCountryAndLanguage(SelectCountryActivity select, int countryRow, int languageRow)
            throws ClassNotFoundException {
        ((ListView) select.findViewById(R.id.lv_SearchCountryList)).getChildAt(countryRow).performClick();
        // Tapping a country opens a language dialog. dialogWith skips any progress dialog and
        // waits for the one that holds the language list.
        Dialog dialog = dialogWith(R.id.lv_SelectLanguage);
        ListView languages = dialog.findViewById(R.id.lv_SelectLanguage);
        assertTrue(idleUntil(() -> languages.getChildCount() > languageRow, 10_000));
        languages.getChildAt(languageRow).performClick();
        // tv_DialogCommonList_Save is the dialog's Proceed button.
        dialog.findViewById(R.id.tv_DialogCommonList_Save).performClick();
        // Uses peek rather than get so the intent stays queued for follow to take.
        assertTrue(idleUntil(() -> shadowOf(select).peekNextStartedActivity() != null, 10_000));
        return follow(select);
    }

    /** An account as a sign-up leaves it: on the backend and in Firebase Auth (signed out). */
    public static void createAccount(String name, String email, String password, String userType) throws IOException {
        // The account is created and then signed out, so it exists but the app starts signed out.
        // The 50 ms idle gives the create's callbacks looper time to run before signOut.
        com.google.firebase.auth.FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, password);
        idleUntil(() -> false, 50);
        com.google.firebase.auth.FirebaseAuth.getInstance().signOut();
        // Registers the same credentials with the backend so that both Firebase Auth and the
        // server know the account.
        HttpURLConnection c = (HttpURLConnection) new URL(AppConstants.apiBaseUrl + "mobile/v2/register-user").openConnection();
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        c.setRequestProperty("Content-Type", "application/json");
        String body = "{\"name\":\"" + name + "\",\"email\":\"" + email + "\",\"password\":\"" + password
                + "\",\"mobile\":\"9000000000\",\"userType\":\"" + userType + "\"}";
        c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        // Any status other than 200 throws an IOException carrying the code. The response body is
        // never read.
        if (c.getResponseCode() != 200) throw new IOException("register-user: " + c.getResponseCode());
    }

    /** Types the credentials into LoginActivity and signs in; returns Home once its catalogue download is done. */
    public static HomeActivity signIn(Activity login, String email, String password) throws ClassNotFoundException {
        ((EditText) login.findViewById(R.id.et_LoginActivity_UserName)).setText(email);
        ((EditText) login.findViewById(R.id.et_LoginActivity_Password)).setText(password);
        login.findViewById(R.id.tv_LoginActivity_SignIn).performClick();
        // The click starts Home, and homeOnceDownloaded waits for that and for the catalogue sync.
        return homeOnceDownloaded(login);
    }

    /** The Home that from started, once its catalogue download is done. */
    public static HomeActivity homeOnceDownloaded(Activity from) throws ClassNotFoundException {
        // The result is not asserted. If nothing was started, follow returns null.
        idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null, 10_000);
        HomeActivity home = follow(from);
        // SYNC_STATUS "1" is the prefs flag for a finished catalogue download, allowed up to 15 s.
        // A timeout fails the test here.
        assertTrue(idleUntil(() -> "1".equals(prefs().getString("SYNC_STATUS")), 15_000));
        // A further 300 ms idle lets work queued after the flag runs before Home is returned.
        idleUntil(() -> false, 300);
        return home;
    }

    /** India, English, a new farmer account (asha@example.com) signed in: Home after the catalogue download. */
    public static HomeActivity signedInHome(String name) throws Exception {
        // Language row 0 is English, as the overload below documents.
        return signedInHome(name, "asha@example.com", 0);
    }

    /** A new farmer account signed in to India's catalogue in the language of the row (0 English, 1 Hindi). */
    public static HomeActivity signedInHome(String name, String email, int languageRow) throws Exception {
        Activity login = chooseCountryAndLanguage(0, languageRow);
        // The same fixed password is used for both the account creation and the sign-in that
        // follows.
        createAccount(name, email, "Secret@123", "1");
        return signIn(login, email, "Secret@123");
    }

    /** India, English, login skipped: Home after the catalogue download. */
    public static HomeActivity guestHome() throws ClassNotFoundException {
        Activity login = chooseCountryAndLanguage(0, 0);
        // Skip goes to Home without an account, so no AUTHID or TOKEN is stored for later helpers.
        login.findViewById(R.id.tv_LoginActivity_Skip).performClick();
        return homeOnceDownloaded(login);
    }

    /** Lets time pass on the main looper, 50 ms a step, until done is true (10 s at most). */
    public static void waitFor(BooleanSupplier done) {
        // Each poll also moves the looper clock 50 ms ahead, so postDelayed work fires even though
        // little real time passes. The result is ignored, so waitFor returns silently after 10 s
        // if done never becomes true.
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return done.getAsBoolean();
        }, 10_000);
    }

    /** The dialog on top once it is showing and holds the view id (a progress dialog may come first). */
    public static Dialog dialogWith(int id) {
        // Only the most recent dialog is checked. A progress dialog on top fails the test until
        // the dialog holding id replaces it.
        assertTrue(idleUntil(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && dialog.findViewById(id) != null;
        }, 10_000));
        // Fetched again after the wait, which the assertion guarantees matched at that moment.
        return ShadowDialog.getLatestDialog();
    }

    /** The user answers the permission prompt the activity raised last: grants all it asked for, or refuses. */
    public static void answerPermissions(Activity activity, boolean grant) {
        // Only the last request is answered. assertNotNull fails the test if the activity never
        // asked for anything.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull(request);
        // A new int array is zero-filled and PERMISSION_GRANTED is 0, so the grant path reports
        // every permission as granted. It also grants them in the shadow application, so later
        // permission checks agree.
        int[] results = new int[request.requestedPermissions.length];
        if (grant) {
            shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        } else {
            Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        // 200 ms of idling lets the activity's response to the result run.
        idleUntil(() -> false, 200);
    }

    /** The text of a TextView. */
    public static String text(View view) {
        // Throws ClassCastException for a view that is not a TextView, and NullPointerException
        // for null.
        return ((TextView) view).getText().toString();
    }

    /** The text of the TextView with this id on the screen. */
    public static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    /** The text of the TextView with this id in the dialog. */
    public static String text(Dialog dialog, int id) {
        return text(dialog.findViewById(id));
    }

    /** The name on a row of a country or language list. */
    public static String rowName(ListView list, int row) {
        // getChildAt counts only laid-out rows, so row is an on-screen index, not an adapter
        // position.
        return text(list.getChildAt(row).findViewById(R.id.tv_listitemCommonListing_Name));
    }

    /** Opens the drawer as the menu button does (without the animation), taps one of its rows and lets the screen settle. */
    public static void openFromDrawer(HomeActivity home, int rowId) {
        ((DrawerLayout) home.findViewById(R.id.dl_HomeActivity_Drawer)).openDrawer(GravityCompat.START, false);
        // Taps the drawer row right after opening without animation, so no drawer slide needs to
        // finish first.
        home.findViewById(rowId).performClick();
        idleUntil(() -> false, 100);
        // Moves the clock 1 s ahead between two short idles so delayed fragment transactions and
        // transitions run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        idleUntil(() -> false, 100);
        // Waits until the most recent dialog, usually the screen's loading dialog, has closed.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** The fragment on top of Home's container. */
    public static Fragment top(HomeActivity home) {
        // Returns null when the container holds no fragment yet.
        return home.getSupportFragmentManager().findFragmentById(R.id.fl_HomeActivity_Container);
    }

    /** The screen on top of Home's fragment container, once it is of the given type and laid out. */
    public static View screen(HomeActivity home, Class<? extends Fragment> type) {
        // Waits up to 5 s for the right type with a view attached. The assertion that follows
        // names the expected class if that never happens.
        idleUntil(() -> type.isInstance(top(home)) && top(home).getView() != null, 5_000);
        assertTrue("expected " + type.getSimpleName() + " on top", type.isInstance(top(home)));
        return top(home).getView();
    }

    /** The view with this id in the fragment on top of Home's container. */
    public static View lastView(HomeActivity home, int id) {
        // Does not wait, so it assumes the top fragment already has a view.
        return top(home).getView().findViewById(id);
    }

    /** Opens a Settings row from the drawer and returns the screen it shows. */
    public static View openFromSettings(HomeActivity home, int row, Class<? extends Fragment> type) {
        home.findViewById(R.id.tv_HomeActivity_Drawer_Settings).performClick();
        // Waits for Settings to be on top before tapping its row, then waits again for the target
        // screen.
        screen(home, SettingsFragment.class).findViewById(row).performClick();
        return screen(home, type);
    }

    /** The tile at position in the screen's grid. */
    public static View tile(Activity activity, int position) {
        // position counts only laid-out tiles, not adapter items.
        return ((RecyclerView) activity.findViewById(R.id.recycler_view)).getChildAt(position);
    }

    /** The names on the tiles of the screen's grid once it is filled and its loading dialog closed. */
    public static List<String> shownTiles(Activity activity) {
        // Requires at least one tile and a closed latest dialog, so an empty grid makes this wait
        // the full 10 s.
        waitFor(() -> !tileNames(activity).isEmpty() && !ShadowDialog.getLatestDialog().isShowing());
        return tileNames(activity);
    }

    private static List<String> tileNames(Activity activity) {
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Every tile must contain a tv_cropMasonry_name4 view, or text throws.
            names.add(text(grid.getChildAt(i).findViewById(R.id.tv_cropMasonry_name4)));
        }
        return names;
    }

    /** Searches from Home, opens the Varieties tab and taps a row: the details screen it starts. */
    public static VarietiesDetailsActivity openFromSearch(HomeActivity home, String term, int row) throws Exception {
        // If a search screen is already showing, the typing is skipped and its current results are
        // reused.
        if (home.findViewById(R.id.et_SearchResultFragment_Search) == null) {
            ((EditText) home.findViewById(R.id.et_HomeFragment_Search)).setText(term);
            home.findViewById(R.id.tv_HomeActivity_SearchIcon).performClick();
            idleUntil(() -> home.findViewById(R.id.lv_SearchResultFragment_SearchCropDetails) != null, 5_000);
        }
        ListView list = home.findViewById(R.id.lv_SearchResultFragment_SearchCropDetails);
        View varietiesTab = home.findViewById(R.id.tv_SearchResultFragment_Varieties);
        // Taps the tab on every poll until the adapter holds more than row items. performClick
        // returns false when no listener is set, and && then skips the count check.
        idleUntil(() -> varietiesTab.performClick() && list.getAdapter().getCount() > row, 10_000);
        // The adapter may already have the items before the ListView has laid out the row that
        // will be tapped.
        idleUntil(() -> list.getChildCount() > row, 2_000);
        list.getChildAt(row).performClick();
        // Takes the intent the row tap started and launches the details activity from it.
        VarietiesDetailsActivity details = follow(home);
        RecyclerView rows = details.findViewById(R.id.varietyDetailsRecyclerView);
        // The details are treated as loaded once the recycler has an adapter. The extra 300 ms
        // lets the first binding run.
        idleUntil(() -> rows.getAdapter() != null, 10_000);
        idleUntil(() -> false, 300);
        return details;
    }

    /** Opens the drawer's Favorites and taps a tile: Home with the variety's details on top. */
    public static void openFavourite(HomeActivity home, int tile) {
        home.findViewById(R.id.tv_HomeActivity_Drawer_Favorites).performClick();
        idleUntil(() -> home.findViewById(R.id.recycler_view) != null, 5_000);
        RecyclerView tiles = home.findViewById(R.id.recycler_view);
        // Waits until the tile at the requested index is laid out.
        idleUntil(() -> tiles.getAdapter() != null && tiles.getChildCount() > tile, 10_000);
        openTile(home, tiles, tile);
    }

    /** Lets the grid's delayed work pass, as a user looking at it would, then taps a tile: its details on top. */
    public static void openTile(HomeActivity home, RecyclerView tiles, int tile) {
        // Three rounds of a 1 s clock advance plus 200 ms of idling give about 3 s of simulated
        // time for the grid's delayed work.
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            idleUntil(() -> false, 200);
        }
        // The tap goes to the tile's inner rl_cropMasonry_layout4 view, not the tile's root view.
        tiles.getChildAt(tile).findViewById(R.id.rl_cropMasonry_layout4).performClick();
        // Waits until VarietyDetailsFragment2 is on top and its list has an adapter.
        idleUntil(() -> top(home) instanceof VarietyDetailsFragment2
                && ((RecyclerView) lastView(home, R.id.varietyDetailsRecyclerView)).getAdapter() != null, 10_000);
        idleUntil(() -> false, 300);
    }

    /** A review by the signed-in user, posted to the backend as the review screen does. */
    public static void addReview(int varietyId, int rating) throws IOException {
        // Posts straight to the backend, bypassing the review screen's UI.
        HttpURLConnection c = (HttpURLConnection) new URL(AppConstants.apiBaseUrl + "mobile/v2/add-variety-review").openConnection();
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        c.setRequestProperty("Content-Type", "application/json");
        // The header value is "Bearer " followed by the Base64 of the stored TOKEN's UTF-8 bytes.
        // With no TOKEN stored this throws a NullPointerException.
        c.setRequestProperty("Authorization", "Bearer "
                + Base64.getEncoder().encodeToString(prefs().getString("TOKEN").getBytes(StandardCharsets.UTF_8)));
        // The review text, locale and country are fixed. Only the variety id and rating vary.
        String body = "{\"varietyId\":" + varietyId + ",\"rating\":" + rating + ",\"review\":\"Good\",\"locale\":\"EN\",\"country\":\"IN\"}";
        c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        if (c.getResponseCode() != 200) throw new IOException("add-variety-review: " + c.getResponseCode());
    }

    /** The signed-in user's favourites in India's catalogue. */
    public static DatabaseReference favourites() {
        // The path is users/AUTHID/favourite/IN/TOKEN, with both keys read from SessionPrefs.
        return FirebaseDatabase.getInstance().getReference().child("users").child(prefs().getString("AUTHID"))
                .child("favourite").child("IN").child(prefs().getString("TOKEN"));
    }

    /** A favourite as the app stores it for the signed-in user. */
    public static void storeFavourite(int varietyId) {
        VarietyDate favourite = new VarietyDate();
        favourite.setVarietyId(varietyId);
        // A fixed datetime string keeps stored favourites identical from run to run.
        favourite.setDatetime("2024-05-01 10:00:00");
        // Keyed by the variety id as a string, so storing the same id again overwrites the earlier
        // entry.
        favourites().child(String.valueOf(varietyId)).setValue(favourite);
    }

    /** The data at ref, as a single read of the database returns it (null if the read is cancelled). */
    public static DataSnapshot read(DatabaseReference ref) {
        // One-element arrays let the anonymous listener write results that the enclosing method
        // reads after the wait.
        DataSnapshot[] result = {null};
        boolean[] done = {false};
        ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                result[0] = snapshot;
                done[0] = true;
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // A cancelled read sets done but leaves the result null.
                done[0] = true;
            }
        });
        // A read that has not answered after 5 s also returns null.
        idleUntil(() -> done[0], 5_000);
        return result[0];
    }

    /** The data at a path of the database (e.g. "users/<authId>"), as a single read returns it. */
    public static DataSnapshot read(String path) {
        // child accepts a slash-separated path, so "users/x" reaches two levels down.
        return read(FirebaseDatabase.getInstance().getReference().child(path));
    }

    /** The value stored at ref, as a single read of the database returns it. */
    public static Object valueAt(DatabaseReference ref) {
        DataSnapshot snapshot = read(ref);
        // Returns null both for a failed or timed-out read and for a path that holds no value.
        return snapshot == null ? null : snapshot.getValue();
    }

    /** The country's catalogue is the one chosen and its download is done. */
    public static boolean downloaded(String country) {
        // Both must hold: the chosen COUNTRY_ID equals country and SYNC_STATUS is "1". A finished
        // download for another country returns false.
        return country.equals(prefs().getString("COUNTRY_ID")) && "1".equals(prefs().getString("SYNC_STATUS"));
    }
}
