/*
 * Lazily caches the default FirebaseDatabase. The method is synchronized, so concurrent first
 * calls store a single instance.
 */
package com.garvavo.cropwiki.Utils;

import com.google.firebase.database.FirebaseDatabase;

/**
 * Holds the app's FirebaseDatabase; the first call fetches it.
 */
public class FirebaseInstanceHolder {
    private static FirebaseDatabase database;

    public static synchronized FirebaseDatabase getInstance() {
        if (database == null) {
            database = FirebaseDatabase.getInstance();
        }
        return database;
    }
}
