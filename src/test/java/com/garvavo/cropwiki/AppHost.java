package com.garvavo.cropwiki;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garvavo.cropwiki.Activities.HomeActivity;
import com.garvavo.cropwiki.Activities.SelectCountryActivity;
import com.garvavo.cropwiki.Utils.AppConstants;
import com.garvavo.cropwiki.Utils.SessionPrefs;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.ApiServer;

/** What the phone and the servers do for the app under Robolectric: the stand-ins, the main looper, the screen. */
public final class AppHost {
    public static ApiServer server;

    private AppHost() {
    }

    /** Starts the backend stand-in, points the app at it, and puts Firebase back to its seed. */
    public static void start() throws IOException {
        FirebaseDatabase.reset();
        FirebaseAuth.reset();
        server = new ApiServer(0);
        AppConstants.apiBaseUrl = server.start();
    }

    public static void stop() {
        server.stop();
    }

    /** Idles the main looper every 10 ms until done is true or the time is up; returns done. */
    public static boolean idleUntil(BooleanSupplier done, long timeoutMillis) {
        long deadline = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return true;
            if (System.currentTimeMillis() >= deadline) return false;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Creates and shows the activity that {@code from} started last, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from) throws ClassNotFoundException {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) return null;
        Class<T> type = (Class<T>) Class.forName(next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** The texts of the visible TextViews under root, in layout order. */
    public static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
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
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File(System.getProperty("screenshot.dir", "target/screenshots"));
        dir.mkdirs();
        File file = new File(dir, name);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    public static SessionPrefs prefs() {
        return SessionPrefs.getInstance(RuntimeEnvironment.getApplication());
    }

    /** A fresh install's first run: taps the country row, then the language row and Proceed; returns the screen opened. */
    public static Activity chooseCountryAndLanguage(int countryRow, int languageRow) throws ClassNotFoundException {
        SelectCountryActivity select = Robolectric.buildActivity(SelectCountryActivity.class).setup().get();
        ListView countries = select.findViewById(R.id.lv_SearchCountryList);
        idleUntil(() -> countries.getChildCount() > countryRow, 10_000);
        countries.getChildAt(countryRow).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.lv_SelectLanguage) != null, 10_000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView languages = dialog.findViewById(R.id.lv_SelectLanguage);
        idleUntil(() -> languages.getChildCount() > languageRow, 10_000);
        languages.getChildAt(languageRow).performClick();
        dialog.findViewById(R.id.tv_DialogCommonList_Save).performClick();
        idleUntil(() -> shadowOf(select).peekNextStartedActivity() != null, 10_000);
        return follow(select);
    }

    /** An account as a sign-up leaves it: on the backend and in Firebase Auth (signed out). */
    public static void createAccount(String name, String email, String password, String userType) throws IOException {
        com.google.firebase.auth.FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, password);
        idleUntil(() -> false, 50);
        com.google.firebase.auth.FirebaseAuth.getInstance().signOut();
        HttpURLConnection c = (HttpURLConnection) new URL(AppConstants.apiBaseUrl + "mobile/v2/register-user").openConnection();
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        c.setRequestProperty("Content-Type", "application/json");
        String body = "{\"name\":\"" + name + "\",\"email\":\"" + email + "\",\"password\":\"" + password
                + "\",\"mobile\":\"9000000000\",\"userType\":\"" + userType + "\"}";
        c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        if (c.getResponseCode() != 200) throw new IOException("register-user: " + c.getResponseCode());
    }

    /** Types the credentials into LoginActivity and signs in; returns Home once its catalogue download is done. */
    public static HomeActivity signIn(Activity login, String email, String password) throws ClassNotFoundException {
        ((EditText) login.findViewById(R.id.et_LoginActivity_UserName)).setText(email);
        ((EditText) login.findViewById(R.id.et_LoginActivity_Password)).setText(password);
        login.findViewById(R.id.tv_LoginActivity_SignIn).performClick();
        idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null, 10_000);
        HomeActivity home = follow(login);
        idleUntil(() -> "1".equals(prefs().getString("SYNC_STATUS")), 15_000);
        idleUntil(() -> false, 300);
        return home;
    }
}
