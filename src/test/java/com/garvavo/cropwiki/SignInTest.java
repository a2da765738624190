/*
 * Drives LoginActivity under Robolectric against the account that setUp creates through AppHost.
 * It checks what a sign-in writes to AppHost.prefs, to the separate "mypre" preferences and to
 * FirebaseAuth, and how the three-failure lock and its countdown run on the main looper. It also
 * covers the forgot-password dialog. Every test starts from AppHost.chooseCountryAndLanguage(0,
 * 0), whose result it uses as the login screen. The shared submit helper types the credentials,
 * taps Sign In and idles until a toast, a started activity or the lock panel appears. Each
 * AppHost.start in setUp is paired with AppHost.stop in tearDown.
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
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garvavo.cropwiki.Activities.HomeActivity;
import com.garvavo.cropwiki.Activities.LoginActivity;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Collections;
import java.util.Date;

/** Sign in (remember me, lock-out) and forgot password, on LoginActivity against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SignInTest {
    /**
     * Credentials of the account made in setUp. PASSWORD has 10 characters with an uppercase
     * letter, a digit and a symbol, so it passes every form rule that
     * formRulesRefuseBeforeAnyRequest probes.
     */
    private static final String EMAIL = "asha@farm.test";
    private static final String PASSWORD = "Secret@123";

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        // The account exists on the server before any screen opens, so these tests need no sign-up
        // step.
        AppHost.createAccount("Asha", EMAIL, PASSWORD, "1");
    }

    @After
    public void tearDown() {
        AppHost.stop();
    }

    /**
     * Every session key in AppHost.prefs must match its source. TOKEN and USER_ID come from the
     * server's user record and AUTHID from the current Firebase user. The drawer must show the
     * stored name.
     */
    @Test
    public void signInLandsOnHomeWithTheProfileStored() throws Exception {
        Activity login = AppHost.chooseCountryAndLanguage(0, 0);
        assertTrue(login instanceof LoginActivity);

        // AppHost.signIn returns the HomeActivity reached after submitting; the assertNotNull
        // below is what fails if Home never opened.
        HomeActivity home = AppHost.signIn(login, EMAIL, PASSWORD);

        assertNotNull(home);
        assertTrue(AppHost.prefs().getBoolean("IS_USER_LOGGED_IN"));
        assertEquals("Asha", AppHost.prefs().getString("USERNAME"));
        assertEquals(AppHost.server.getUser(EMAIL).getToken(), AppHost.prefs().getString("TOKEN"));
        // AUTHID is compared with the live FirebaseAuth user rather than the server, so a sign-in
        // that reached the backend but not Auth fails here.
        assertEquals(FirebaseAuth.getInstance().getCurrentUser().getUid(), AppHost.prefs().getString("AUTHID"));
        assertEquals(String.valueOf(AppHost.server.getUser(EMAIL).getId()), AppHost.prefs().getString("USER_ID"));
        assertEquals("Asha", text(home, R.id.tv_HomeActivity_Drawer_ProfileName));
        assertEquals("Logout", text(home, R.id.tv_HomeActivity_Drawer_Logout));
    }

    /**
     * One refused attempt must move FAILED_LOGIN_COUNT from 0 to 1, start no activity and leave
     * IS_USER_LOGGED_IN false.
     */
    @Test
    public void wrongPasswordIsRefusedWithTheServersMessageAndCounted() throws Exception {
        LoginActivity login = (LoginActivity) AppHost.chooseCountryAndLanguage(0, 0);

        submit(login, EMAIL, "Wrong@1234");

        assertEquals("Invalid email or password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals(1, AppHost.prefs().getInt("FAILED_LOGIN_COUNT", 0));
        assertFalse(AppHost.prefs().getBoolean("IS_USER_LOGGED_IN"));
    }

    /**
     * Each submission breaks exactly one rule: an empty email, a malformed email, an empty
     * password, a length outside 8 to 16 ("Se@1" has 4), then a missing uppercase letter and
     * symbol ("secret123" has only a digit).
     */
    @Test
    public void formRulesRefuseBeforeAnyRequest() throws Exception {
        LoginActivity login = (LoginActivity) AppHost.chooseCountryAndLanguage(0, 0);

        submit(login, "", PASSWORD);
        assertEquals("Enter email address", ShadowToast.getTextOfLatestToast());
        submit(login, "asha@", PASSWORD);
        assertEquals("Enter a valid email address", ShadowToast.getTextOfLatestToast());
        submit(login, EMAIL, "");
        assertEquals("Enter password", ShadowToast.getTextOfLatestToast());
        submit(login, EMAIL, "Se@1");
        assertEquals("Password must be minimum 8 characters and maximum 16 characters", ShadowToast.getTextOfLatestToast());
        submit(login, EMAIL, "secret123");
        assertEquals("Password should contain 1 Uppercase, 1 Number and 1 Symbol", ShadowToast.getTextOfLatestToast());

        // FAILED_LOGIN_COUNT counts only refusals from the server, so it stays 0 after these five
        // local refusals.
        assertEquals(0, AppHost.prefs().getInt("FAILED_LOGIN_COUNT", 0));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /**
     * The remember-me box is a TextView whose text flips between two icon-font strings. When it is
     * selected, a successful sign-in stores the credentials in "mypre" and a new LoginActivity
     * fills its form from them. Deselecting it before the next sign-in removes both keys.
     */
    @Test
    public void rememberMeFillsTheFormNextTime() throws Exception {
        LoginActivity login = (LoginActivity) AppHost.chooseCountryAndLanguage(0, 0);
        TextView remember = login.findViewById(R.id.tv_SignUpActivity_RememberMeCheckBox);
        assertEquals(login.getString(R.string.font_checkBox_unSelected), remember.getText().toString());
        remember.performClick();
        assertEquals(login.getString(R.string.font_checkBox_Selected), remember.getText().toString());

        AppHost.signIn(login, EMAIL, PASSWORD);

        // Read straight from the application context, because remember-me keeps its own
        // preferences file apart from AppHost.prefs.
        SharedPreferences mypre = RuntimeEnvironment.getApplication().getSharedPreferences("mypre", Context.MODE_PRIVATE);
        assertEquals(EMAIL, mypre.getString("username", null));
        // A freshly built LoginActivity can show the stored values only if its setup reads them
        // from mypre.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(EMAIL, text(again, R.id.et_LoginActivity_UserName));
        assertEquals(PASSWORD, text(again, R.id.et_LoginActivity_Password));
        assertEquals(again.getString(R.string.font_checkBox_Selected), text(again, R.id.tv_SignUpActivity_RememberMeCheckBox));

        // The box starts selected on this screen, so this click deselects it, and the sign-in that
        // follows must clear username and password.
        again.findViewById(R.id.tv_SignUpActivity_RememberMeCheckBox).performClick();
        AppHost.signIn(again, EMAIL, PASSWORD);
        assertNull(mypre.getString("username", null));
        assertNull(mypre.getString("password", null));
    }

    /**
     * Three server refusals take the count to 3. The next submission, even with the right
     * password, shows the lock panel and a one-minute countdown instead of signing in. Idling 30 s
     * and then 31 s more (61 s in all) runs the countdown past its end, which re-enables the
     * button and lets a normal sign-in reach Home.
     */
    @Test
    public void threeFailuresLockSignInForAMinute() throws Exception {
        LoginActivity login = (LoginActivity) AppHost.chooseCountryAndLanguage(0, 0);
        for (int i = 0; i < 3; i++) {
            submit(login, EMAIL, "Wrong@1234");
        }
        assertEquals(3, AppHost.prefs().getInt("FAILED_LOGIN_COUNT", 0));

        // With the correct password, no Firebase user signs in and no activity starts, so the lock
        // stops the attempt before Auth.
        submit(login, EMAIL, PASSWORD);

        assertEquals(View.VISIBLE, login.findViewById(R.id.accountLocked_ll).getVisibility());
        assertEquals("You can try login after :", text(login, R.id.account_locked_tv));
        // The count-down starts at a minute; its first tick may already be a few ms past it.
        assertTrue(text(login, R.id.counter_tv).matches("(60|59) seconds"));
        assertFalse(login.findViewById(R.id.tv_LoginActivity_SignIn).isEnabled());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());

        // The countdown advances only as the main looper's clock is idled. After 30 s the text
        // reads 30 or 29, depending on where the first tick fell.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(text(login, R.id.counter_tv).matches("(30|29) seconds"));
        // 31 more seconds brings the total to 61, one past the minute, so the countdown's
        // finishing text has been set.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("Done! You can try login now.", text(login, R.id.account_locked_tv));
        assertTrue(login.findViewById(R.id.tv_LoginActivity_SignIn).isEnabled());

        assertNotNull(AppHost.signIn(login, EMAIL, PASSWORD));
    }

    /**
     * The lock start is kept as text in account_locked_date using the pattern yy/MM/dd HH:mm:ss.
     * Rewriting it 120 000 ms earlier puts it a full minute past the lock's length. A new
     * LoginActivity must then sign in on the first tap and reset FAILED_LOGIN_COUNT to 0.
     */
    @Test
    public void aLockThatRanOutWhileAwayLetsTheFirstTapSignIn() throws Exception {
        LoginActivity login = (LoginActivity) AppHost.chooseCountryAndLanguage(0, 0);
        for (int i = 0; i < 3; i++) {
            submit(login, EMAIL, "Wrong@1234");
        }
        // The lock is read against the wall clock: it is moved two minutes back, as if the user came back later.
        SimpleDateFormat format = new SimpleDateFormat("yy/MM/dd HH:mm:ss");
        // Parsing and re-formatting with the same pattern keeps the stored string in its original
        // shape. Seconds resolution is enough for a 120 s shift.
        Date lockedAt = format.parse(AppHost.prefs().getString("account_locked_date"));
        AppHost.prefs().putString("account_locked_date", format.format(new Date(lockedAt.getTime() - 120_000)));

        // A newly built LoginActivity stands for the user returning to the app, so the first
        // screen's running countdown plays no part.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertNotNull(AppHost.signIn(again, EMAIL, PASSWORD));
        assertEquals(0, AppHost.prefs().getInt("FAILED_LOGIN_COUNT", 0));
    }

    /**
     * An unknown address is submitted first and then EMAIL. The first gets the failure toast and
     * leaves the dialog showing for another try. The second gets the success toast, closes the
     * dialog and is the only address in FirebaseAuth's list of reset emails.
     */
    @Test
    public void forgotPasswordSendsTheResetMail() throws Exception {
        LoginActivity login = (LoginActivity) AppHost.chooseCountryAndLanguage(0, 0);
        login.findViewById(R.id.tv_LoginActivity_ForgotPassword).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        EditText email = dialog.findViewById(R.id.et_ForgotPassword_Email);

        email.setText("nobody@farm.test");
        dialog.findViewById(R.id.tv_ForgotPassword_Proceed).performClick();
        // The condition never holds, so this simply idles 100 ms to let the reset reply be
        // delivered before the toast is read.
        AppHost.idleUntil(() -> false, 100);
        assertEquals("Could not send the password reset email", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        email.setText(EMAIL);
        dialog.findViewById(R.id.tv_ForgotPassword_Proceed).performClick();
        AppHost.idleUntil(() -> false, 100);
        assertEquals("A password reset link has been sent to your email", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        assertEquals(Collections.singletonList(EMAIL), FirebaseAuth.getInstance().getPasswordResetEmails());
    }

    /** Types the credentials, taps Submit and waits for the reply to be handled. */
    private static void submit(LoginActivity login, String email, String password) {
        ((EditText) login.findViewById(R.id.et_LoginActivity_UserName)).setText(email);
        ((EditText) login.findViewById(R.id.et_LoginActivity_Password)).setText(password);
        // Clearing toasts makes getLatestToast null, so the wait below ends on this tap's outcome
        // and not on a toast left by an earlier submission.
        ShadowToast.reset();
        login.findViewById(R.id.tv_LoginActivity_SignIn).performClick();
        // Waits up to 10 000 ms for any outcome: a toast (a form rule or a refusal), a started
        // activity (signed in) or the lock panel. peek leaves the intent in place for the test to
        // read with getNextStartedActivity.
        AppHost.idleUntil(() -> ShadowToast.getLatestToast() != null
                || shadowOf(login).peekNextStartedActivity() != null
                || login.findViewById(R.id.accountLocked_ll).getVisibility() == View.VISIBLE, 10_000);
    }
}
