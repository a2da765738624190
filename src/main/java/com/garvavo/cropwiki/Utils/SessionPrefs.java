/*
 * Wraps one private SharedPreferences file in an instance shared across the process, obtained
 * through getInstance; get and from are aliases. Writes use apply, so they reach memory at once
 * and disk in the background, and a read just after a write sees the new value. LocalizedStrings
 * is the only object type stored. Gson turns it into a String entry, and getObject parses it back
 * on every call.
 */
package com.garvavo.cropwiki.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.garvavo.cropwiki.models.LocalizedStrings;
import com.google.gson.Gson;

/**
 * The app's session store on one SharedPreferences file. The getter and setter families below are
 * synonyms over the same keys. A String read of a missing key gives "" (or the given default), a
 * boolean read gives false, an int read 0. The labels object is kept as JSON.
 */
public class SessionPrefs {
    public static final String EVENT_VISITED_VARIETY_DETAIL = "visited_variety_detail";

    private static final String PREFS_NAME = "session_prefs";
    private static SessionPrefs instance;

    /**
     * Holds the application context, not the caller's, so the shared instance keeps no screen
     * alive; getInstance also uses it to tell applications apart.
     */
    private final Context context;
    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    private SessionPrefs(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * One instance per application; a new application (a new process or test run) gets its own.
     */
    public static synchronized SessionPrefs getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // Compared by identity. Calls from any activity of the same app get the same application
        // context and so the same instance.
        if (instance == null || instance.context != appContext) {
            instance = new SessionPrefs(appContext);
        }
        return instance;
    }

    public static SessionPrefs get(Context context) {
        return getInstance(context);
    }

    public static SessionPrefs from(Context context) {
        return getInstance(context);
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        // Unlike getInt, this does not catch ClassCastException, so a key holding a non-String
        // value throws.
        return preferences.getString(key, defaultValue);
    }

    public String getValue(String key) {
        return getString(key);
    }

    public String getValue(String key, String defaultValue) {
        return getString(key, defaultValue);
    }

    public String get(String key) {
        return getString(key);
    }

    public String get(String key, String defaultValue) {
        return getString(key, defaultValue);
    }

    public String getStringOrDefault(String key, String defaultValue) {
        return getString(key, defaultValue);
    }

    public String getValueAsString(String key, String defaultValue) {
        return getString(key, defaultValue);
    }

    public String getValueOrDefault(String key, String defaultValue) {
        return getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        // apply commits asynchronously and reports no failure.
        preferences.edit().putString(key, value).apply();
    }

    public void setString(String key, String value) {
        putString(key, value);
    }

    public void setValue(String key, String value) {
        putString(key, value);
    }

    public void put(String key, String value) {
        putString(key, value);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    /**
     * Boxes the primitive read, so the result is never null.
     */
    public Boolean getFlag(String key) {
        return getBoolean(key);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * The compiler picks the put overload by argument type: put(k, true) stores a boolean and
     * put(k, "1") stores a String. A bare null argument is ambiguous between the String and
     * LocalizedStrings overloads and will not compile.
     */
    public void put(String key, boolean value) {
        putBoolean(key, value);
    }

    public void setBoolean(String key, boolean value) {
        putBoolean(key, value);
    }

    public void putFlag(String key, boolean value) {
        putBoolean(key, value);
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    /**
     * A key that holds no int (e.g. a String code) reads as the default.
     */
    public int getInt(String key, int defaultValue) {
        try {
            // A key that holds the String "5" gives the default, 0 through getInt(key), not 5.
            return preferences.getInt(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void put(String key, LocalizedStrings value) {
        // Stored as a plain String entry, so getString(key) on the same key returns the raw JSON.
        preferences.edit().putString(key, gson.toJson(value)).apply();
    }

    public void putObject(String key, LocalizedStrings value) {
        put(key, value);
    }

    public Object getObject(String key) {
        // A null default separates a missing key from a stored value.
        String json = preferences.getString(key, null);
        if (json == null) {
            return null;
        }
        // Parses a new object on every call, so changes to it persist only if it is put back. The
        // Object return type makes callers cast, as VarietyActivity does.
        return gson.fromJson(json, LocalizedStrings.class);
    }
}
