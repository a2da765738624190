package com.garvavo.cropwiki.Utils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads each asset font once and returns the same Typeface for every later request with the same
 * asset path. Entries stay in the static map for the life of the process and are never evicted.
 */
public class TypefaceCache {
    private static Map<String, Typeface> cache = new HashMap<String, Typeface>();
    public static Typeface getTypeface(Context context, String name) {
        if (cache.containsKey(name)) {
            Typeface typeface = cache.get(name);
            return typeface;
        } else {
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), name);
            cache.put(name, typeface);
            return typeface;
        }
    }
}
