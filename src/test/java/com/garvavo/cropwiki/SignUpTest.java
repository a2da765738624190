/*
 * Walks SignupActivity, reached through the login screen's Register link, through its form rules,
 * the user-type list dialog and submission. It then checks the user the server stored, the
 * Firebase user, the users/<authId> database record and the session in AppHost.prefs. openSignup
 * reaches the form and fill sets its four text fields. openUserTypes and chooseUserType pick a
 * type after waiting for the list to load. submit only taps and idles briefly, which is enough for
 * form refusals, while submitToHome waits through AppHost.homeOnceDownloaded until a HomeActivity
 * is returned.
 */
package com.garvavo.cropwiki;

import static com.garvavo.cropwiki.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garvavo.cropwiki.Activities.HomeActivity;
import com.garvavo.cropwiki.Activities.SelectCountryActivity;
import com.garvavo.cropwiki.Activities.SignupActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.User;

/** Sign up on SignupActivity, reached from LoginActivity's Register, against the backend and Auth stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SignUpTest {
    /**
     * PASSWORD has 10 characters with an uppercase letter, a digit and a symbol, so it passes the
     * rules that formRulesRefuseWithTheAppsMessages probes.
     */
    private static final String EMAIL = "ravi@farm.test";
    private static final String PASSWORD = "Secret@123";

    @Before
    public void setUp() throws Exception {
        AppHost.start();
    }

    @After
    public void tearDown() {
        AppHost.stop();
    }

    /**
     * Row 0 of the user-type list shows Farmer and is stored as user type 1. The subscribe box is
     * left as it starts, which is stored as "Y". The welcome-mail flag, the Firebase user and the
     * database record are checked as well.
     */
    @Test
    public void newUserSignsUpToHome() throws Exception {
        SignupActivity signup = openSignup();
        fill(signup, "Ravi Kumar", EMAIL, "9876543210", PASSWORD);
        chooseUserType(signup, 0);
        assertEquals("Farmer", text(signup, R.id.et_SignUpActivity_Iam));

        HomeActivity home = submitToHome(signup);

        User user = AppHost.server.getUser(EMAIL);
        assertEquals("Ravi Kumar", user.getName());
        assertEquals("9876543210", user.getMobile());
        assertEquals(1, user.getUserType());
        assertEquals("Y", user.getSubscribe());
        assertTrue(user.isWelcomeEmailSent());
        String authId = AppHost.prefs().getString("AUTHID");
        assertEquals(FirebaseAuth.getInstance().getCurrentUser().getUid(), authId);
        assertEquals(EMAIL, FirebaseAuth.getInstance().getCurrentUser().getEmail());
        assertTrue(AppHost.prefs().getBoolean("IS_USER_LOGGED_IN"));
        assertEquals(user.getToken(), AppHost.prefs().getString("TOKEN"));
        assertEquals("Ravi Kumar", text(home, R.id.tv_HomeActivity_Drawer_ProfileName));

        // The record is keyed by the Firebase uid and holds the server id as a string under
        // userId, with email and name under userData.
        DataSnapshot stored = AppHost.read("users/" + authId);
        assertEquals(String.valueOf(user.getId()), stored.child("userId").getValue());
        assertEquals(EMAIL, stored.child("userData").child("email").getValue());
        assertEquals("Ravi Kumar", stored.child("userData").child("name").getValue());
    }

    /**
     * Row 3 opens a second dialog for a free-text type, and OK with the field empty gives the
     * "Enter user type" toast. After text is entered, OK and then Save in the list show "Other" in
     * the form. The server gets user type 4 with the typed text. The earlier click on the
     * subscribe box changes the stored subscription to "N".
     */
    @Test
    public void otherUserTypeAsksForItsOwnText() throws Exception {
        SignupActivity signup = openSignup();
        fill(signup, "Meena", EMAIL, "", PASSWORD);
        signup.findViewById(R.id.tv_SignUpActivity_SubsrcibeCheckBox).performClick();
        // openUserTypes waits until row 3 exists, so getChildAt(3) below is not null.
        Dialog list = openUserTypes(signup, 3);
        ((ListView) list.findViewById(R.id.lv_SelectLanguage)).getChildAt(3).performClick();
        Dialog other = ShadowDialog.getLatestDialog();
        // The check needs a different dialog that is showing, because getLatestDialog would still
        // return the list if the row click opened nothing.
        assertTrue(other != list && other.isShowing());
        assertEquals("Enter user type", ((TextView) other.findViewById(R.id.tv_DialogOtherUser_title)).getText().toString());

        other.findViewById(R.id.tv_DialogOtherUser_Ok).performClick();
        assertEquals("Enter user type", ShadowToast.getTextOfLatestToast());
        ((EditText) other.findViewById(R.id.et_DialogOtherUser_UserType)).setText("Agronomist");
        other.findViewById(R.id.tv_DialogOtherUser_Ok).performClick();
        list.findViewById(R.id.tv_DialogCommonList_Save).performClick();
        assertEquals("Other", text(signup, R.id.et_SignUpActivity_Iam));

        submitToHome(signup);

        User user = AppHost.server.getUser(EMAIL);
        assertEquals(4, user.getUserType());
        assertEquals("Agronomist", user.getOtherUserType());
        assertEquals("N", user.getSubscribe());
        assertEquals("Agronomist", AppHost.prefs().getString("OTHERUSERTYPE"));
    }

    /**
     * The name field refuses '#': appending it to "Ravi" still reads "Ravi". Each later submission
     * breaks one rule: no uppercase letter, only 5 characters, an empty name, a malformed email, a
     * six-digit phone, then unticked terms. An empty phone passes. None of these reaches the
     * server or starts an activity.
     */
    @Test
    public void formRulesRefuseWithTheAppsMessages() throws Exception {
        SignupActivity signup = openSignup();
        EditText name = signup.findViewById(R.id.et_SignUpActivity_UserName);
        name.setText("Ravi");
        name.getText().append("#");
        assertEquals("Ravi", name.getText().toString());

        fill(signup, "Ravi", EMAIL, "", "secret@123");
        submit(signup);
        assertEquals("Password should contain 1 Uppercase, 1 Number and 1 Symbol", ShadowToast.getTextOfLatestToast());
        fill(signup, "Ravi", EMAIL, "", "Se@12");
        submit(signup);
        assertEquals("Password must be minimum 8 characters and maximum 16 characters", ShadowToast.getTextOfLatestToast());
        fill(signup, "", EMAIL, "", PASSWORD);
        submit(signup);
        assertEquals("Enter name", ShadowToast.getTextOfLatestToast());
        fill(signup, "Ravi", "ravi@", "", PASSWORD);
        submit(signup);
        assertEquals("Enter a valid email address", ShadowToast.getTextOfLatestToast());
        fill(signup, "Ravi", EMAIL, "000000", PASSWORD);
        submit(signup);
        assertEquals("Enter a valid phone number", ShadowToast.getTextOfLatestToast());
        fill(signup, "Ravi", EMAIL, "", PASSWORD);
        // The terms box starts ticked, so this click unticks it and gives the terms toast.
        signup.findViewById(R.id.tv_SignUpActivity_IAcceptCheckBox).performClick();
        submit(signup);
        assertEquals("Please accept the terms and conditions", ShadowToast.getTextOfLatestToast());

        assertNull(AppHost.server.getUser(EMAIL));
        assertNull(shadowOf(signup).getNextStartedActivity());
    }

    /**
     * EMAIL already exists in Firebase Auth with another password, so registering it there fails.
     * The test expects the "Failed Registration" toast, no server user left for EMAIL, no started
     * activity and no login flag.
     */
    @Test
    public void failedAuthStepRollsTheRegistrationBack() throws Exception {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(EMAIL, "Other@123");
        // Signing out keeps the address taken in Auth but leaves no current user, so the signup
        // starts as a fresh visitor.
        FirebaseAuth.getInstance().signOut();
        SignupActivity signup = openSignup();
        fill(signup, "Ravi", EMAIL, "", PASSWORD);

        submit(signup);
        // submit idles only 50 ms, so this waits up to 10 s for the failure toast itself.
        AppHost.idleUntil(() -> "Failed Registration".equals(ShadowToast.getTextOfLatestToast()), 10_000);

        assertEquals("Failed Registration", ShadowToast.getTextOfLatestToast());
        assertNull(AppHost.server.getUser(EMAIL));
        assertNull(shadowOf(signup).getNextStartedActivity());
        assertFalse(AppHost.prefs().getBoolean("IS_USER_LOGGED_IN"));
    }

    /**
     * Signs up with PASSWORD plus a trailing space, logs out through the drawer's confirmation,
     * then signs in with the bare PASSWORD. That sign-in succeeds only if the space was dropped
     * before the account was created.
     */
    @Test
    public void aPasswordTypedWithATrailingSpaceSignsInWithoutIt() throws Exception {
        SignupActivity signup = openSignup();
        fill(signup, "Ravi", EMAIL, "", PASSWORD + " ");
        HomeActivity home = submitToHome(signup);
        home.findViewById(R.id.tv_HomeActivity_Drawer_Logout).performClick();
        // The logout confirmation's OK button carries the id tv_DialogOtherUser_Ok.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_DialogOtherUser_Ok).performClick();
        AppHost.idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null, 10_000);

        assertNotNull(AppHost.signIn(AppHost.follow(home), EMAIL, PASSWORD));
    }

    /**
     * A guest chooses country row 1, skips sign-in, logs out and registers. On the country list
     * that Register opens, the guest picks row 0. After signup COUNTRY_ID must be IN and the
     * catalogue must list that country's families.
     */
    @Test
    public void guestWhoRegistersUnderAnotherCountryGetsThatCatalogue() throws Exception {
        Activity login = AppHost.chooseCountryAndLanguage(1, 0);
        login.findViewById(R.id.tv_LoginActivity_Skip).performClick();
        HomeActivity guest = AppHost.homeOnceDownloaded(login);
        guest.findViewById(R.id.tv_HomeActivity_Drawer_Logout).performClick();
        Activity again = AppHost.follow(guest);
        again.findViewById(R.id.tv_LoginActivity_Register).performClick();
        SelectCountryActivity select = AppHost.follow(again);
        // The country list fills asynchronously, so rows must exist before
        // chooseCountryAndLanguage clicks one.
        AppHost.idleUntil(() -> ((ListView) select.findViewById(R.id.lv_SearchCountryList)).getChildCount() > 0, 10_000);
        SignupActivity signup = (SignupActivity) AppHost.chooseCountryAndLanguage(select, 0, 0);
        fill(signup, "Ravi", EMAIL, "", PASSWORD);

        HomeActivity home = submitToHome(signup);

        assertEquals("IN", AppHost.prefs().getString("COUNTRY_ID"));
        home.findViewById(R.id.tv_HomeActivity_Drawer_Catalog).performClick();
        // The catalogue fills after the tap. The test waits for SOLANACEAE and then requires both
        // family names on screen.
        AppHost.idleUntil(() -> AppHost.visibleTexts(home.getWindow().getDecorView()).contains("SOLANACEAE"), 5_000);
        assertTrue(AppHost.visibleTexts(home.getWindow().getDecorView()).containsAll(List.of("SOLANACEAE", "CUCURBITACEAE")));
    }

    /** First run, then Register on the login screen. */
    private static SignupActivity openSignup() throws Exception {
        Activity login = AppHost.chooseCountryAndLanguage(0, 0);
        login.findViewById(R.id.tv_LoginActivity_Register).performClick();
        return AppHost.follow(login);
    }

    /**
     * Sets all four fields on every call, so an empty argument clears a value left by an earlier
     * fill. The user type and the check boxes are left untouched.
     */
    private static void fill(SignupActivity signup, String name, String email, String phone, String password) {
        ((EditText) signup.findViewById(R.id.et_SignUpActivity_UserName)).setText(name);
        ((EditText) signup.findViewById(R.id.et_SignUpActivity_Email)).setText(email);
        ((EditText) signup.findViewById(R.id.et_SignUpActivity_PhoneNo)).setText(phone);
        ((EditText) signup.findViewById(R.id.et_SignUpActivity_Password)).setText(password);
    }

    /**
     * Waits up to 5 s until the list holds more than row children, so the caller's getChildAt(row)
     * is not null.
     */
    private static Dialog openUserTypes(SignupActivity signup, int row) {
        signup.findViewById(R.id.et_SignUpActivity_Iam).performClick();
        Dialog list = ShadowDialog.getLatestDialog();
        ListView rows = list.findViewById(R.id.lv_SelectLanguage);
        AppHost.idleUntil(() -> rows.getChildCount() > row, 5_000);
        return list;
    }

    /**
     * Clicks the row and then Save, the same two steps otherUserTypeAsksForItsOwnText needs before
     * the form shows its type.
     */
    private static void chooseUserType(SignupActivity signup, int row) {
        Dialog list = openUserTypes(signup, row);
        ((ListView) list.findViewById(R.id.lv_SelectLanguage)).getChildAt(row).performClick();
        list.findViewById(R.id.tv_DialogCommonList_Save).performClick();
    }

    /**
     * Clearing toasts first means a toast read afterwards comes from this tap. The 50 ms idle
     * covers form refusals but does not wait for a server reply.
     */
    private static void submit(SignupActivity signup) {
        ShadowToast.reset();
        signup.findViewById(R.id.tv_SignUpActivity_SignUp).performClick();
        AppHost.idleUntil(() -> false, 50);
    }

    /**
     * Toasts are not reset here. It returns the HomeActivity from AppHost.homeOnceDownloaded and
     * fails at once if that is null.
     */
    private static HomeActivity submitToHome(SignupActivity signup) throws Exception {
        signup.findViewById(R.id.tv_SignUpActivity_SignUp).performClick();
        HomeActivity home = AppHost.homeOnceDownloaded(signup);
        assertNotNull(home);
        return home;
    }
}
