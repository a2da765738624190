package com.google.firebase.analytics;

// Stands in for Firebase Analytics: logged events are kept in memory, in order.

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private final List<String> loggedEvents = new ArrayList<>();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /**
     * Ignores params and sends nothing, whereas Firebase Analytics records the parameters with
     * each event and uploads them.
     */
    public void logEvent(String name, Bundle params) {
        loggedEvents.add(name);
    }

    /** Names of the events logged so far (tests may clear it). */
    public List<String> getLoggedEvents() {
        return loggedEvents;
    }
}
