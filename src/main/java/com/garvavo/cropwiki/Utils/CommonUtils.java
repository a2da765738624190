/*
 * Static helpers shared across screens: they format the current time, read the device ID, hide the
 * keyboard, show toasts, compare the server's minimum app version, decode Base64, check
 * connectivity and load asset typefaces. The only state kept is the last toast created.
 * checkForUpdate builds and shows an AlertDialog, so it needs a context that can host a dialog.
 */
package com.garvavo.cropwiki.Utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.garvavo.cropwiki.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonUtils {

    /**
     * Each showToast call replaces this with the toast it just created.
     */
    private static Toast toast;

    public static String getCurrentDateTime() {
        // Gives 24-hour time with a space between date and time, using the default locale and time
        // zone.
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        String date = sdf.format(new Date());

        return date;
    }

    public static String getAndroidId(Context context) {
        String android_id = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return android_id;
    }

    public static void hideKeyboard(Context m_context, View view) {
        // Any exception, such as a NullPointerException from a null view, is swallowed; the
        // keyboard then simply stays open.
        try {
            InputMethodManager inputManager = (InputMethodManager) m_context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);

            inputManager.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception exception) {
        }
    }

    public static void showToast(Context context, String message) {
        // A null message shows nothing and leaves the stored toast unchanged.
        if (message != null) {
            toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
            toast.setText(message);
            toast.show();
        }
    }


    /**
     * Returns true when the app may go on, and false after showing a blocking update dialog. It
     * reads android_app_ver.min and compares it with 2.5; for example, min 2.6 shows the dialog
     * and returns false, while min 2.5 returns true. A missing key or a non-numeric value throws
     * JSONException, which is printed and treated as true.
     */
    public static boolean checkForUpdate(final Context context, final String link, JSONObject jsonObject) {
        //Get the version from json
        try {
            JSONObject androidObject = jsonObject.getJSONObject("android_app_ver");
            float version = (float) androidObject.getDouble("min");
            if (version > Float.parseFloat("2.5")) {
                Log.d("appversion","version: "+androidObject.getDouble("min"));
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                LayoutInflater inflater = LayoutInflater.from(context);
                // Reuses another dialog's layout: the input field and the cancel button are
                // hidden, leaving only the title and an Update button.
                final View view = inflater.inflate(R.layout.dialouge_other_usertype, null);
                builder.setView(view);
                TextView title = (TextView) view.findViewById(R.id.tv_DialogOtherUser_title);
                EditText adduser = (EditText) view.findViewById(R.id.et_DialogOtherUser_UserType);
                TextView cancel = (TextView) view.findViewById(R.id.tv_DialogOtherUser_Cancel);
                TextView save = (TextView) view.findViewById(R.id.tv_DialogOtherUser_Ok);
                save.setText("Update");
                title.setText(R.string.dialogUpdate);
                adduser.setVisibility(View.GONE);
                cancel.setVisibility(View.GONE);
                save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = "market://details?id=" + link;
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        context.startActivity(i);
                    }
                });
                // Back presses and outside taps can't close the dialog, and with cancel hidden,
                // Update is its only action.
                builder.setCancelable(false);
                AlertDialog dialog = builder.create();
                dialog.show();
                return false;
            } else return true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;
    }
    /**
     * Flag 0 is Base64.DEFAULT, and ctx and strFileName are not read. Null input returns null,
     * while malformed input makes Base64.decode throw IllegalArgumentException.
     */
    public static byte[] decodeBase64(Context ctx, String imgString, String strFileName)
    {
        byte[] bArr = imgString != null?Base64.decode(imgString.getBytes(),0):null;
        return bArr;
    }

    public static boolean isNetworkConnected(Context context) {
        boolean isNetworkAvailable;
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // getActiveNetworkInfo describes the default network; a true result means a connection
        // exists, not that the backend answers.
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // if no network is available networkInfo will be null, otherwise check
        // if we are connected
        if (networkInfo != null && networkInfo.isConnected()) {
            isNetworkAvailable = true;
        } else {
            isNetworkAvailable = false;
        }
        return isNetworkAvailable;
    }

    public static Typeface getFontAwesomeTypeface(Context context) {
        // Each call builds a new Typeface from the asset path stored in string resources;
        // TypefaceCache shows a way to reuse them.
        return Typeface.createFromAsset(context.getAssets(), context.getString(R.string.fontawesome_webfontstyle));
    }

    public static Typeface getFontTypeface(Context context) {
        return Typeface.createFromAsset(context.getAssets(), context.getString(R.string.font));
    }

    public static Typeface getSecondaryTypeface(Context context) {
        return Typeface.createFromAsset(context.getAssets(), context.getString(R.string.font1));
    }
}
