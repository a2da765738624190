package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for Fabric: with() starts the given kits once per process and keeps them for getKit().
 */
public class Fabric {
    private static final String TAG = "Fabric";
    private static Fabric singleton;

    private final Map<Class<? extends Kit>, Kit> kits = new LinkedHashMap<>();

    public static Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            Fabric fabric = new Fabric();
            for (Kit kit : kits) {
                fabric.kits.put(kit.getClass(), kit);
                kit.onStart(context.getApplicationContext());
            }
            singleton = fabric;
            Log.d(TAG, "Initialized with kits: " + fabric.kits.keySet());
        }
        return singleton;
    }

    public static <T extends Kit> T getKit(Class<T> type) {
        // Before with() this stub returns null, unlike Fabric, which throws IllegalStateException.
        if (singleton == null) {
            return null;
        }
        return type.cast(singleton.kits.get(type));
    }
}
