/*
 * Exercises the profile and password screens reached from Settings for a signed-in user. Each
 * Apply is checked by its toast, the user record on AppHost.server, the stored preferences and the
 * Firebase data. apply resets the toast log before tapping, so the text it returns answers that
 * tap alone. The password tests also follow the logout to LoginActivity and sign in again, to show
 * which password the backend now accepts.
 */
package com.garvavo.cropwiki;

import static com.garvavo.cropwiki.AppHost.dialogWith;
import static com.garvavo.cropwiki.AppHost.idleUntil;
import static com.garvavo.cropwiki.AppHost.openFromSettings;
import static com.garvavo.cropwiki.AppHost.prefs;
import static com.garvavo.cropwiki.AppHost.signedInHome;
import static com.garvavo.cropwiki.AppHost.text;
import static com.garvavo.cropwiki.AppHost.top;
import static com.garvavo.cropwiki.AppHost.valueAt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.garvavo.cropwiki.Activities.HomeActivity;
import com.garvavo.cropwiki.Activities.LoginActivity;
import com.garvavo.cropwiki.fragments.ChangePasswordFragment;
import com.garvavo.cropwiki.fragments.SettingsFragment;
import com.garvavo.cropwiki.fragments.UpdateProfileFragment;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Map;

/** Settings ▸ Profile and Settings ▸ Password for a signed-in user. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ProfileAndPasswordTest {
    /**
     * The signed-in account's credentials as the backend holds them; the tests read them back
     * through AppHost.server.getUser(EMAIL).
     */
    private static final String EMAIL = "asha@example.com";
    private static final String PASSWORD = "Secret@123";

    @Before
    public void setUp() throws IOException {
        AppHost.start();
    }

    @After
    public void tearDown() {
        AppHost.stop();
    }

    /**
     * Replaces the field's whole text, so an empty string clears it.
     */
    private static void type(View screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Taps the header's Apply and waits for the toast that answers it. */
    private static String apply(HomeActivity home) {
        // Without the reset, an earlier toast could be mistaken for the answer to this tap.
        ShadowToast.reset();
        home.findViewById(R.id.tv_HomeActivity_ActionBar_Apply).performClick();
        // Waits up to 5 s; if no toast appears the method returns null and the caller's
        // assertEquals fails.
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 5_000);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void updatingTheProfileStoresItAndTheDrawerShowsTheNewName() throws Exception {
        HomeActivity home = signedInHome("Asha Rao");
        View profile = openFromSettings(home, R.id.ll_SettingsFragment_Profile, UpdateProfileFragment.class);
        // The form opens prefilled with the stored name, email and user type.
        assertEquals("Asha Rao", ((EditText) profile.findViewById(R.id.et_UpdateProfileFragment_Name)).getText().toString());
        assertEquals(EMAIL, ((EditText) profile.findViewById(R.id.et_UpdateProfileFragment_EmailId)).getText().toString());
        assertEquals("Farmer", ((EditText) profile.findViewById(R.id.et_FragmentUpdateProfile_IAM)).getText().toString());

        type(profile, R.id.et_UpdateProfileFragment_Name, "Asha Kulkarni");
        profile.findViewById(R.id.ll_FragmentUpdateProfile_IAM).performClick();
        Dialog picker = dialogWith(R.id.lv_SelectLanguage);
        ListView types = picker.findViewById(R.id.lv_SelectLanguage);
        // The user-type picker reuses the language-list dialog and has five rows once populated.
        idleUntil(() -> types.getChildCount() == 5, 5_000);
        // Row 1 is "Dealer"; after saving, the backend stores user type 2 and prefs hold the
        // string "2".
        types.getChildAt(1).performClick();
        // Choosing a row opens no other dialog; the choice takes effect only on Save.
        assertTrue(ShadowDialog.getLatestDialog() == picker);
        picker.findViewById(R.id.tv_DialogCommonList_Save).performClick();
        assertEquals("Dealer", ((EditText) profile.findViewById(R.id.et_FragmentUpdateProfile_IAM)).getText().toString());
        // A pick closed without saving is dropped.
        profile.findViewById(R.id.ll_FragmentUpdateProfile_IAM).performClick();
        types.getChildAt(2).performClick();
        picker.findViewById(R.id.tv_Dialog_LanguageSelection_Close).performClick();
        idleUntil(() -> false, 200);

        assertEquals("Profile updated", apply(home));
        // A successful update returns to SettingsFragment.
        assertTrue(idleUntil(() -> top(home) instanceof SettingsFragment, 5_000));
        assertEquals("Asha Kulkarni", AppHost.server.getUser(EMAIL).getName());
        assertEquals(2, AppHost.server.getUser(EMAIL).getUserType());
        assertEquals("Asha Kulkarni", prefs().getString("USERNAME"));
        assertEquals("2", prefs().getString("USERTYPEKEY"));
        // The new name is also written to the user's userData node in Firebase.
        Map<?, ?> stored = (Map<?, ?>) valueAt(FirebaseDatabase.getInstance().getReference()
                .child("users").child(prefs().getString("AUTHID")).child("userData"));
        assertEquals("Asha Kulkarni", stored.get("name"));

        // A freshly built HomeActivity fills its drawer from stored state, so the name shown
        // proves the change persisted.
        HomeActivity next = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idleUntil(() -> false, 300);
        assertEquals("Asha Kulkarni", text(next, R.id.tv_HomeActivity_Drawer_ProfileName));
    }

    @Test
    public void theProfileFormRefusesABlankNameAShortPhoneAndAnEmptyOtherType() throws Exception {
        HomeActivity home = signedInHome("Asha Rao");
        View profile = openFromSettings(home, R.id.ll_SettingsFragment_Profile, UpdateProfileFragment.class);
        type(profile, R.id.et_UpdateProfileFragment_Name, "");
        assertEquals("Enter name", apply(home));
        type(profile, R.id.et_UpdateProfileFragment_Name, "Asha K");
        type(profile, R.id.et_UpdateProfileFragment_MobileNumber, "12345");
        // Five digits are rejected as a phone number.
        assertEquals("Enter a valid phone number", apply(home));

        profile.findViewById(R.id.ll_FragmentUpdateProfile_IAM).performClick();
        Dialog picker = dialogWith(R.id.lv_SelectLanguage);
        ListView types = picker.findViewById(R.id.lv_SelectLanguage);
        idleUntil(() -> types.getChildCount() == 5, 5_000);
        // Row 3 opens a second dialog for typing a custom type; cancelling it leaves that type
        // empty.
        types.getChildAt(3).performClick();
        Dialog other = dialogWith(R.id.tv_DialogOtherUser_title);
        other.findViewById(R.id.tv_DialogOtherUser_Cancel).performClick();
        ShadowToast.reset();
        // Save is refused because the custom type is empty.
        picker.findViewById(R.id.tv_DialogCommonList_Save).performClick();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 2_000);
        assertEquals("Enter user type", ShadowToast.getTextOfLatestToast());
        // The picker stays open and the backend name is unchanged, so nothing was sent.
        assertTrue(picker.isShowing());
        assertEquals("Asha Rao", AppHost.server.getUser(EMAIL).getName());
    }

    @Test
    public void changingThePasswordLogsOutAndOnlyTheNewOneSignsIn() throws Exception {
        HomeActivity home = signedInHome("Asha Rao");
        View password = openFromSettings(home, R.id.ll_SettingsFragment_Password, ChangePasswordFragment.class);
        type(password, R.id.et_FragmentChangePassword_OldPassword, PASSWORD);
        type(password, R.id.et_FragmentChangePassword_NewPassword, "Fresh@4567");
        type(password, R.id.et_FragmentChangePassword_ConfirmPassword, "Fresh@4567");
        // A successful change toasts, then starts LoginActivity and clears the logged-in flag.
        assertEquals("Password updated", apply(home));
        assertTrue(idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null, 5_000));
        assertEquals(LoginActivity.class.getName(), shadowOf(home).peekNextStartedActivity().getComponent().getClassName());
        assertFalse(prefs().getBoolean("IS_USER_LOGGED_IN"));
        assertEquals("Fresh@4567", AppHost.server.getUser(EMAIL).getPassword());

        // AppHost.follow returns the LoginActivity that the logout started.
        Activity login = AppHost.follow(home);
        ShadowToast.reset();
        ((EditText) login.findViewById(R.id.et_LoginActivity_UserName)).setText(EMAIL);
        ((EditText) login.findViewById(R.id.et_LoginActivity_Password)).setText(PASSWORD);
        login.findViewById(R.id.tv_LoginActivity_SignIn).performClick();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 5_000);
        // The old password is refused: no activity starts and a toast explains why.
        assertNull(shadowOf(login).peekNextStartedActivity());
        assertEquals("Invalid email or password", ShadowToast.getTextOfLatestToast());

        // The new password signs in, setting the logged-in and sync flags again.
        HomeActivity again = AppHost.signIn(login, EMAIL, "Fresh@4567");
        assertTrue(prefs().getBoolean("IS_USER_LOGGED_IN"));
        assertEquals(EMAIL, FirebaseAuth.getInstance().getCurrentUser().getEmail());
        assertEquals("1", prefs().getString("SYNC_STATUS"));
        assertTrue(again != null);
    }

    @Test
    public void thePasswordRulesRefuseAChangeBeforeItIsSent() throws Exception {
        HomeActivity home = signedInHome("Asha Rao");
        View password = openFromSettings(home, R.id.ll_SettingsFragment_Password, ChangePasswordFragment.class);
        // Each row holds the old, new and confirm values and the expected toast. The rows run in
        // order on the same form, each overwriting all three fields.
        String[][] refused = {
                {PASSWORD, "Ab1", "Ab1", "Password must be minimum 8 characters and maximum 16 characters"},
                {PASSWORD, "Abcdefgh", "Abcdefgh", "At least 1 letter and 1 digit"},
                {PASSWORD, "Abcdefgh12345678X", "Abcdefgh12345678X", "At least 1 letter and 1 digit"},
                {PASSWORD, PASSWORD, PASSWORD, "Old password and new password cannot be same"},
                {PASSWORD, "Fresh@4567", "Fresh@4568", "Confirmed password and new password should be same"},
                {"Wrong@1234", "Fresh@4567", "Fresh@4567", "Old password is incorrect"},
        };
        for (String[] form : refused) {
            type(password, R.id.et_FragmentChangePassword_OldPassword, form[0]);
            type(password, R.id.et_FragmentChangePassword_NewPassword, form[1]);
            type(password, R.id.et_FragmentChangePassword_ConfirmPassword, form[2]);
            assertEquals(form[3], apply(home));
        }
        // After every refusal the backend password and the login state are untouched.
        assertEquals(PASSWORD, AppHost.server.getUser(EMAIL).getPassword());
        assertTrue(prefs().getBoolean("IS_USER_LOGGED_IN"));
    }

    @Test
    public void aFailedFirebaseReauthenticationRevertsTheBackendPassword() throws Exception {
        HomeActivity home = signedInHome("Asha Rao");
        // Changing the Firebase user's password outside the app makes reauthentication with
        // PASSWORD fail, while the backend still holds PASSWORD.
        FirebaseAuth.getInstance().getCurrentUser().updatePassword("Elsewhere@99");
        View password = openFromSettings(home, R.id.ll_SettingsFragment_Password, ChangePasswordFragment.class);
        type(password, R.id.et_FragmentChangePassword_OldPassword, PASSWORD);
        type(password, R.id.et_FragmentChangePassword_NewPassword, "Fresh@4567");
        type(password, R.id.et_FragmentChangePassword_ConfirmPassword, "Fresh@4567");
        // The failure leaves the backend on the old password and the user signed in, with no login
        // screen started.
        assertEquals("Password could not be updated", apply(home));
        assertEquals(PASSWORD, AppHost.server.getUser(EMAIL).getPassword());
        assertTrue(prefs().getBoolean("IS_USER_LOGGED_IN"));
        assertNull(shadowOf(home).peekNextStartedActivity());
    }
}
