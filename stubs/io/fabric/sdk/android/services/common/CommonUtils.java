package io.fabric.sdk.android.services.common;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Stand-in for Fabric's CommonUtils: isEmulator() tells an emulator from a device by the device's
 * build values and its Android id.
 */
public class CommonUtils {

    public static boolean isEmulator(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Fabric tests only the id and the sdk and google_sdk products; the other checks are this
        // stub's.
        return androidId == null
                || "sdk".equals(Build.PRODUCT)
                || "google_sdk".equals(Build.PRODUCT)
                || Build.PRODUCT.startsWith("sdk_")
                || Build.FINGERPRINT.startsWith("generic")
                || "goldfish".equals(Build.HARDWARE)
                || "ranchu".equals(Build.HARDWARE);
    }
}
