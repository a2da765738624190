/*
 * Robolectric tests that drive farmer capture through the app's real screens: a user of account
 * type 5 signs in with a mocked GPS provider, opens the farmer list from the drawer, and steps
 * through AddFarmer, ThankScreen, FilterByTest, FarmerDetail, ActivityEditFarmer and
 * MajorCropsSearch. Each screen started for a result is taken off the caller's queue by open(),
 * built by Robolectric, and given back to its caller with Opened.returnTo, so these calls must
 * follow the order in which the app starts screens. Assertions check the rows on screen, the
 * records under farmerDetails/USER_ID read through FirebaseDatabase, the synced farmers that
 * AppHost.server holds, and the local FarmerDatabase queue.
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
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.garvavo.cropwiki.Activities.CaptureFarmer.ActivityEditFarmer;
import com.garvavo.cropwiki.Activities.CaptureFarmer.AddFarmer;
import com.garvavo.cropwiki.Activities.CaptureFarmer.FarmerDetail;
import com.garvavo.cropwiki.Activities.CaptureFarmer.FilterByTest;
import com.garvavo.cropwiki.Activities.CaptureFarmer.MajorCropsSearch;
import com.garvavo.cropwiki.Activities.CaptureFarmer.ThankScreen;
import com.garvavo.cropwiki.Activities.HomeActivity;
import com.garvavo.cropwiki.adapter.SwipeCallback;
import com.garvavo.cropwiki.database.FarmerDatabase;
import com.garvavo.cropwiki.models.Farmer;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** J28: an Indian field user (user type 5) captures farmers from the drawer; the offline queue (FarmerDatabase). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CaptureFarmerTest {
    /**
     * Credentials of the account that fieldUserHome creates and signs in with in every capture
     * test.
     */
    private static final String EMAIL = "field@example.invalid";
    private static final String PASSWORD = "Secret@123";

    /**
     * Every helper below goes through AppHost, so it is started before each test and stopped after
     * it.
     */
    @Before
    public void setUp() throws Exception {
        AppHost.start();
    }

    @After
    public void tearDown() {
        AppHost.stop();
    }

    /**
     * Overrides the class default of 640dp with a shorter screen of 480dp height for this test
     * only.
     */
    @Test
    @Config(qualifiers = "w360dp-h480dp-xhdpi")
    public void addsAFarmerFromTheDrawerAndListsItAsSynced() throws Exception {
        HomeActivity home = fieldUserHome();
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_HomeActivity_CAPTUREFARMER).getVisibility());
        RecyclerView list = openFarmers(home);
        // The empty list shows this placeholder text before any farmer has been added.
        assertTrue(AppHost.visibleTexts(home.getWindow().getDecorView()).contains("No farmers added yet"));

        // The add control starts AddFarmer for a result, and open() waits for that start.
        home.findViewById(R.id.tv_add_filter).performClick();
        Opened add = open(home, AddFarmer.class);
        fillForm(add.screen, "Ramesh Patil");
        add.screen.findViewById(R.id.btnaddsubmit).performClick();
        Opened thanks = open(add.screen, ThankScreen.class);

        // onlyFarmerId fails unless exactly one record exists for this user, so the id can be read
        // without knowing the key the app chose.
        String farmerId = onlyFarmerId();
        // An online save is expected to store status S at once and to reach the server's synced
        // farmers before the thank-you screen is left.
        assertEquals("S", read("farmerDetails", userId(), farmerId, "status"));
        assertEquals("Ramesh Patil", read("farmerDetails", userId(), farmerId, "farmerName"));
        assertTrue(AppHost.server.getUser(EMAIL).getSyncedFarmers().containsKey(farmerId));

        // btnback ends ThankScreen; passing its result back makes AddFarmer finish, and its own
        // result then reaches home.
        thanks.screen.findViewById(R.id.btnback).performClick();
        thanks.returnTo(add.screen);
        assertTrue(add.screen.isFinishing());
        add.returnTo(home);
        // Row texts come in the order name, state, district, so the wait ends once the new row
        // shows the district picked in fillForm.
        AppHost.idleUntil(() -> list.getChildCount() == 1 && rowText(list, 0).contains("Nashik"), 5000);
        assertEquals(Arrays.asList("Ramesh Patil", "Maharashtra", "Nashik"), rowText(list, 0));
        assertEquals(R.drawable.sync, syncIcon(list, 0));
    }

    @Test
    public void anOfflineAddIsQueuedAndResyncedOnTheNextRefresh() throws Exception {
        HomeActivity home = fieldUserHome();
        openFarmers(home);
        home.findViewById(R.id.tv_add_filter).performClick();
        Opened add = open(home, AddFarmer.class);
        fillForm(add.screen, "Offline Farmer");
        // The network goes down only after the form is filled, so that only the save sees it as
        // offline.
        setOnline(false);
        add.screen.findViewById(R.id.btnaddsubmit).performClick();
        Opened thanks = open(add.screen, ThankScreen.class);

        String farmerId = onlyFarmerId();
        // A queue opened on the home context reads the same store the app wrote to.
        FarmerDatabase queue = new FarmerDatabase(home);
        assertTrue(queue.farmerExists(farmerId));
        // The queued farmer has status A and nothing has reached the server yet.
        assertEquals("A", read("farmerDetails", userId(), farmerId, "status"));
        assertTrue(AppHost.server.getUser(EMAIL).getSyncedFarmers().isEmpty());

        setOnline(true);
        // Add more returns through AddFarmer to home, which starts AddFarmer again. That start is
        // taken at the next line, and the test then waits up to 10 s for the queued farmer to
        // reach the server.
        thanks.screen.findViewById(R.id.btnaddmorethank).performClick();
        thanks.returnTo(add.screen);
        add.returnTo(home);
        open(home, AddFarmer.class);
        assertTrue(AppHost.idleUntil(() -> AppHost.server.getUser(EMAIL).getSyncedFarmers().containsKey(farmerId), 10_000));
        AppHost.idleUntil(() -> "S".equals(read("farmerDetails", userId(), farmerId, "status")), 5000);
        // After the resync the farmer is still queued locally; it only leaves the queue once the
        // list is loaded again, as checked below.
        assertTrue(queue.farmerExists(farmerId));

        RecyclerView refreshed = openFarmers(home);
        AppHost.idleUntil(() -> refreshed.getChildCount() == 1, 5000);
        assertEquals(R.drawable.sync, syncIcon(refreshed, 0));
        assertFalse(queue.farmerExists(farmerId));
    }

    @Test
    public void filterByStateListsOnlyThatStatesFarmers() throws Exception {
        HomeActivity home = fieldUserHome();
        // Two farmers are seeded straight into the database, with state ids 1 and 2 and district
        // ids 11 and 21.
        seedFarmer("f1", "1", "Anil Pune", 1L, 11, "S");
        seedFarmer("f2", "2", "Basu Belagavi", 2L, 21, "S");
        RecyclerView list = openFarmers(home);
        AppHost.idleUntil(() -> list.getChildCount() == 2, 5000);

        home.findViewById(R.id.tv_filter).performClick();
        Opened filter = open(home, FilterByTest.class);
        type(filter.screen, R.id.et_filterfarmer_name, "");  // a tap into the name field: the pickers need a focused view
        // Picking Karnataka should leave only the farmer seeded with state id 2, as the name check
        // at the end shows.
        pick(filter.screen, R.id.txtfilterState, R.id.rcvfilterState, "Karnataka");
        filter.screen.findViewById(R.id.btnfilterapply).performClick();
        filter.returnTo(home);
        AppHost.idleUntil(() -> list.getChildCount() == 1, 5000);
        assertEquals(1, list.getChildCount());
        assertEquals("Basu Belagavi", rowText(list, 0).get(0));
    }

    @Test
    public void editsAFarmerFromItsDetailScreen() throws Exception {
        HomeActivity home = fieldUserHome();
        seedFarmer("f1", "1", "Anil Pune", 1L, 11, "S");
        RecyclerView list = openFarmers(home);
        AppHost.idleUntil(() -> list.getChildCount() == 1, 5000);

        // A tap on the row's main content, not on its icons, opens FarmerDetail.
        list.getChildAt(0).findViewById(R.id.view_list_main_content).performClick();
        Opened detail = open(home, FarmerDetail.class);
        detail.screen.findViewById(R.id.txtedit).performClick();
        Opened edit = open(detail.screen, ActivityEditFarmer.class);
        EditText name = edit.screen.findViewById(R.id.edtedfarname);
        assertEquals("Anil Pune", name.getText().toString());
        name.setText("Anil Kumar");
        edit.screen.findViewById(R.id.editsubmit).performClick();
        // The edit screen finishes itself once the update is saved; the test waits up to 10 s for
        // that.
        assertTrue(AppHost.idleUntil(() -> edit.screen.isFinishing(), 10_000));

        assertEquals("Anil Kumar", read("farmerDetails", userId(), "f1", "farmerName"));
        assertEquals("S", read("farmerDetails", userId(), "f1", "status"));
        // The seed writes an empty string in one field, so a non-empty updatedAt proves the edit
        // stamped it.
        assertFalse(((String) read("farmerDetails", userId(), "f1", "updatedAt")).isEmpty());
        edit.returnTo(detail.screen);
        // The edit result makes FarmerDetail finish too, so the list is back on screen with the
        // new name.
        assertTrue(detail.screen.isFinishing());
        detail.returnTo(home);
        AppHost.idleUntil(() -> "Anil Kumar".equals(rowText(list, 0).get(0)), 5000);
        assertEquals("Anil Kumar", rowText(list, 0).get(0));
    }

    @Test
    public void deletesAFarmerAfterConfirming() throws Exception {
        HomeActivity home = fieldUserHome();
        seedFarmer("f1", "1", "Anil Pune", 1L, 11, "S");
        seedFarmer("f2", "2", "Basu Belagavi", 2L, 21, "S");
        RecyclerView list = openFarmers(home);
        AppHost.idleUntil(() -> list.getChildCount() == 2, 5000);
        // A long-press drag swaps the two rows; each row still deletes its own farmer.
        new SwipeCallback().onMove(list, list.getChildViewHolder(list.getChildAt(0)), list.getChildViewHolder(list.getChildAt(1)));
        // A condition that never holds turns this into a fixed 300 ms wait, letting the move
        // settle.
        AppHost.idleUntil(() -> false, 300);

        // The row is found by name rather than position because the rows were just swapped.
        rowWith(list, "Anil Pune").findViewById(R.id.fardelete).performClick();
        // Deleting asks for confirmation in an AlertDialog, and its positive button confirms.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idleUntil(() -> list.getChildCount() == 1, 5000);

        // The record is kept with status D rather than removed, and the change still reaches the
        // server.
        assertEquals("D", read("farmerDetails", userId(), "f1", "status"));
        assertTrue(AppHost.idleUntil(() -> AppHost.server.getUser(EMAIL).getSyncedFarmers().containsKey("f1"), 10_000));
        assertEquals(1, list.getChildCount());
        assertEquals("Basu Belagavi", rowText(list, 0).get(0));
    }

    @Test
    public void theStateSearchNarrowsTheListToWhatIsTyped() throws Exception {
        HomeActivity home = fieldUserHome();
        openFarmers(home);
        home.findViewById(R.id.tv_add_filter).performClick();
        Activity add = open(home, AddFarmer.class).screen;
        // A tap on the state field fills rcvState with three states before any search is typed.
        add.findViewById(R.id.txtState).performClick();
        RecyclerView states = add.findViewById(R.id.rcvState);
        AppHost.idleUntil(() -> states.getChildCount() == 3, 5000);

        // Lowercase kar still leaves Karnataka, so the search ignores case.
        type(add, R.id.addsearchstate, "kar");
        AppHost.idleUntil(() -> states.getChildCount() == 1, 5000);
        assertEquals(1, states.getChildCount());
        assertTrue(AppHost.visibleTexts(states.getChildAt(0)).contains("Karnataka"));
    }

    @Test
    public void saveRefusesAnIncompleteFormOrNoGpsFixAndWritesNothing() throws Exception {
        // With no last known location the add screen opens a GPS dialog.
        HomeActivity home = fieldUserHome(false);
        openFarmers(home);
        home.findViewById(R.id.tv_add_filter).performClick();
        Activity add = open(home, AddFarmer.class).screen;
        Dialog gps = null;
        // The GPS dialog is found by its text among every shown dialog, because other dialogs may
        // also be showing.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (AppHost.visibleTexts(shown.getWindow().getDecorView()).contains("GPS is settings")) gps = shown;
        }
        assertNotNull(gps);
        gps.dismiss();

        // Validation runs in a fixed order. An empty form fails on the name first; with a name
        // given, a family size of 0 is rejected as blank.
        add.findViewById(R.id.btnaddsubmit).performClick();
        assertEquals("Farmer name is blank", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_SignUpfarmer_name, "Ramesh Patil");
        type(add, R.id.et_SignUpfarmer_family_size, "0");
        add.findViewById(R.id.btnaddsubmit).performClick();
        assertEquals("Family size is blank", ShadowToast.getTextOfLatestToast());

        // A complete form is still refused while there is no GPS fix.
        fillForm(add, "Ramesh Patil");
        add.findViewById(R.id.btnaddsubmit).performClick();
        assertEquals("Gps should be enabled", ShadowToast.getTextOfLatestToast());
        // Nothing at all exists under this user's farmerDetails node after the three refusals.
        assertNull(read("farmerDetails", userId()));
    }

    @Test
    public void aGuestHasNoStoredUserTypeAndNoCaptureEntry() throws Exception {
        HomeActivity home = AppHost.guestHome();

        // A guest stores an empty user type, and the capture entry in the drawer stays hidden.
        assertEquals("", AppHost.prefs().getString("USERTYPEKEY"));
        assertEquals(View.GONE, home.findViewById(R.id.ll_HomeActivity_CAPTUREFARMER).getVisibility());
    }

    /** An account of user type 5 signed in in India, on a phone whose GPS has a fix. */
    private HomeActivity fieldUserHome() throws Exception {
        return fieldUserHome(true);
    }

    /**
     * Creates the account with type 5, chooses the first country and language, grants fine
     * location, and turns on the GPS provider. The last known location (18.52, 73.85 when gpsFix
     * is true, null otherwise) is set before sign-in, so it is already in place when the home
     * screen is created.
     */
    private HomeActivity fieldUserHome(boolean gpsFix) throws Exception {
        AppHost.createAccount("Field User", EMAIL, PASSWORD, "5");
        Activity login = AppHost.chooseCountryAndLanguage(0, 0);
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(18.52);
        here.setLongitude(73.85);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, gpsFix ? here : null);
        return AppHost.signIn(login, EMAIL, PASSWORD);
    }

    /** Taps the drawer's Capture Farmer entry; returns the farmer list once it is loaded. */
    private static RecyclerView openFarmers(HomeActivity home) {
        // The drawer entry shows the list; the fixed 300 ms wait may end before rows load, so
        // callers wait for the row count themselves.
        home.findViewById(R.id.tv_HomeActivity_Drawer_CAPTUREFARMER).performClick();
        AppHost.idleUntil(() -> false, 300);
        return home.findViewById(R.id.rcvfarmerlist);
    }

    /** Name, state and district of a farmer row. */
    private static List<String> rowText(RecyclerView list, int row) {
        // Reads only the main content of the row, which gives name, state and district in that
        // order.
        View item = list.getChildAt(row);
        return AppHost.visibleTexts(item.findViewById(R.id.view_list_main_content));
    }

    private static int syncIcon(RecyclerView list, int row) {
        ImageView icon = list.getChildAt(row).findViewById(R.id.imgsync);
        // Gives the resource id the icon's drawable was created from, which tests compare with
        // R.drawable.sync.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    /** Types name and family size, picks state, district, income and seed brand, and a crop in each crop picker. */
    private static void fillForm(Activity add, String name) {
        // Fills every required field so that the save can pass validation.
        type(add, R.id.et_SignUpfarmer_name, name);
        type(add, R.id.et_SignUpfarmer_family_size, "5");
        pick(add, R.id.txtState, R.id.rcvState, "Maharashtra");
        pick(add, R.id.txtDistrict, R.id.rcvDistrict, "Nashik");
        pick(add, R.id.txtincome, R.id.rcvincome, "Below 1 lakh");
        pick(add, R.id.txtseedbrand, R.id.rcvseedbrand, "Green Valley");
        // Every seed brand row must be laid out on this screen size, since the adapter count has
        // to equal the number of child views.
        RecyclerView brands = add.findViewById(R.id.rcvseedbrand);
        assertEquals(brands.getAdapter().getItemCount(), brands.getChildCount());
        // Each crop field opens its own MajorCropsSearch; the first listed crop is ticked and
        // submitted, and its result goes back to the add screen before the next field.
        for (int field : new int[] {R.id.txtcrop, R.id.txtcurrentcrops, R.id.txtnextcrop}) {
            add.findViewById(field).performClick();
            Opened crops = open(add, MajorCropsSearch.class);
            RecyclerView rows = crops.screen.findViewById(R.id.currentcropscultivation);
            AppHost.idleUntil(() -> rows.getChildCount() > 0, 5000);
            rows.getChildAt(0).findViewById(R.id.lstcheckBox).performClick();
            crops.screen.findViewById(R.id.btncropsubmit).performClick();
            crops.returnTo(add);
        }
    }

    /** A tap into the field (the phone gives it the focus), then typing. */
    private static void type(Activity screen, int id, String text) {
        EditText field = screen.findViewById(id);
        // Both the view and the shadow activity are given the focus, so the screen reports this
        // field as focused, as the pickers expect.
        field.requestFocus();
        shadowOf(screen).setCurrentFocus(field);
        field.setText(text);
    }

    /** Opens a picker field and ticks the row that shows label. */
    private static void pick(Activity screen, int field, int list, String label) {
        screen.findViewById(field).performClick();
        RecyclerView rows = screen.findViewById(list);
        // Waits up to 5 s until a row showing label is laid out, then ticks that row's checkbox.
        // The final 100 ms wait lets the pick take effect.
        AppHost.idleUntil(() -> rows.getChildCount() > 0 && rowWith(rows, label) != null, 5000);
        rowWith(rows, label).findViewById(R.id.lstcheckBox).performClick();
        AppHost.idleUntil(() -> false, 100);
    }

    /**
     * Returns the first laid-out row whose visible texts include label, or null if there is none;
     * rows scrolled out of view are never found.
     */
    private static View rowWith(RecyclerView rows, String label) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (AppHost.visibleTexts(rows.getChildAt(i)).contains(label)) return rows.getChildAt(i);
        }
        return null;
    }

    private static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Replaces the active network with a Wi-Fi network that is either connected or
        // disconnected, which the app sees the next time it checks.
        NetworkInfo info = ShadowNetworkInfo.newInstance(online ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, online ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        shadowOf(cm).setActiveNetworkInfo(info);
    }

    private static String userId() {
        return AppHost.prefs().getString("USER_ID");
    }

    private static String onlyFarmerId() {
        // The records for this user are read as a map keyed by farmer id; a missing node fails
        // assertNotNull, and more than one record fails the size check.
        Map<?, ?> farmers = (Map<?, ?>) read("farmerDetails", userId());
        assertNotNull(farmers);
        assertEquals(1, farmers.size());
        return (String) farmers.keySet().iterator().next();
    }

    /** A farmer as an earlier capture left it in the database. */
    private static void seedFarmer(String id, String seq, String name, Long stateId, int districtId, String status) {
        // The same one-element list fills all four list arguments of the constructor.
        List<String> one = Arrays.asList("1");
        Farmer farmer = new Farmer(id, seq, name, "4", "IN", stateId, districtId, 0, 1, one, one, one, one,
                18.5, 73.8, "2024-01-01 10:00:00", "", status);
        // Writing through FirebaseDatabase bypasses the app's add flow, so the record appears as
        // if an earlier capture had made it.
        FirebaseDatabase.getInstance().getReference().child("farmerDetails").child(userId()).child(id).setValue(farmer);
    }

    /** The value at a path of the Firebase stand-in, read as the app reads it. */
    private static Object read(String... path) {
        DatabaseReference ref = FirebaseDatabase.getInstance().getReference();
        // Each key is one child step, so read("farmerDetails", id) gives that user's whole node,
        // or null when nothing is stored there.
        for (String key : path) ref = ref.child(key);
        return AppHost.valueAt(ref);
    }

    /** An activity started for a result, created and shown as Android would. */
    private static final class Opened {
        final Activity screen;
        final IntentForResult request;

        /**
         * Builds the activity class named in the intent and takes it through setup(), so it is
         * created, started and resumed with the same intent. A 200 ms wait then lets its startup
         * work run.
         */
        Opened(IntentForResult request) {
            this.request = request;
            this.screen = Robolectric.buildActivity(classOf(request.intent), request.intent).setup().get();
            AppHost.idleUntil(() -> false, 200);
        }

        /** Hands the screen's result back to the activity that started it. */
        void returnTo(Activity caller) {
            // Delivers the screen's result code and result intent to the caller as the reply to
            // the original request. Call it only after the screen has set its result, normally
            // after the tap that finishes it.
            shadowOf(caller).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
            AppHost.idleUntil(() -> false, 200);
        }
    }

    /** Waits until type is the activity started last (for a result), then creates it. */
    private static Opened open(Activity from, Class<? extends Activity> type) {
        AppHost.idleUntil(() -> {
            IntentForResult next = shadowOf(from).peekNextStartedActivityForResult();
            return next != null && next.intent.getComponent() != null
                    && next.intent.getComponent().getClassName().equals(type.getName());
        }, 10_000);
        IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(type.getName(), request.intent.getComponent().getClassName());
        return new Opened(request);
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            // A class name that cannot be loaded fails the test with an AssertionError instead of
            // a checked exception.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
