/*
 * Groups Android runtime permissions and requests the missing ones from an Activity.
 * permissionNames maps short keys to Manifest strings, the get*Permissions builders turn those
 * keys into lists, and permissionGroups stores one list per PermissionGroup. The static blocks run
 * in source order, so the names map is filled before the group lists read it. Each request method
 * checks every permission in the given group and asks only for the denied ones under its own
 * request code. It returns whether all of them were already granted, and the user's answer arrives
 * later in the activity's onRequestPermissionsResult.
 */
package com.garvavo.cropwiki.Utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;

public class PermissionUtils {

    /**
     * Keys are the lowercase names the builders look up; a key not present here would put null
     * into a list.
     */
    public static HashMap<String, String> permissionNames = new HashMap<>();

    static {

        permissionNames.put("callphone", Manifest.permission.CALL_PHONE);
        permissionNames.put("getaccounts", Manifest.permission.GET_ACCOUNTS);
        permissionNames.put("camera", Manifest.permission.CAMERA);
        permissionNames.put("readexternalstorage", Manifest.permission.READ_EXTERNAL_STORAGE);
        permissionNames.put("writeexternalstorage", Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static HashMap<PermissionGroup, ArrayList<String>> permissionGroups = new HashMap<>();

    static {

        // Contents per group: Camera holds read and write storage plus camera; PN holds
        // get-accounts; All holds call phone, read and write storage and camera; CALL holds call
        // phone; ONLY_CAMERA holds camera.
        permissionGroups.put(PermissionGroup.Camera, getCameraStoragePermissions());
        permissionGroups.put(PermissionGroup.PN, getAccountPermissions());
        permissionGroups.put(PermissionGroup.All, getStoragePermissions());
        permissionGroups.put(PermissionGroup.CALL, getCallPermissions());
        permissionGroups.put(PermissionGroup.ONLY_CAMERA, getCameraPermissions());

    }

    public enum PermissionGroup {
        PN,
        Camera,
        All,
        CALL,
        ONLY_CAMERA
    }

    /**
     * Builds the four-entry list, starting with call phone, that backs the All group.
     */
    public static ArrayList<String> getStoragePermissions() {
        ArrayList<String> permissionList = new ArrayList<>();
        permissionList.add(permissionNames.get("callphone"));
        permissionList.add(permissionNames.get("readexternalstorage"));
        permissionList.add(permissionNames.get("writeexternalstorage"));
        permissionList.add(permissionNames.get("camera"));
        return permissionList;
    }

    /**
     * Below Android 6.0 (M), permissions are granted at install, so it returns true without
     * asking. Otherwise it collects each denied permission of the group and requests them together
     * under request code 236, returning false. For example, with camera granted and storage denied
     * for group Camera, it requests the two storage permissions and returns false. The group
     * argument, not the method name, decides which permissions are checked.
     */
    public static boolean requestStoragePermissions(Activity activity, PermissionGroup group) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Permissions Granted
            return true;
        } else {
            // Show permission request popup for M or higher version
            boolean allpermissionsgranted = true;
            ArrayList<String> listPermissionsNeeded = new ArrayList<>();
            // Every enum value gets an entry in the static block, so get never returns null here
            // for a non-null group.
            for (String permission : permissionGroups.get(group)) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    allpermissionsgranted = false;
                    listPermissionsNeeded.add(permission);
                }
            }
            if (!allpermissionsgranted) {
                // The request is asynchronous: a false return means a system dialog was shown, and
                // the result reaches the activity tagged with this request code.
                ActivityCompat.requestPermissions(activity, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 236);
            }
            return allpermissionsgranted;
        }
    }

    public static ArrayList<String> getCallPermissions() {
        ArrayList<String> permissionList = new ArrayList<>();
        permissionList.add(permissionNames.get("callphone"));
        return permissionList;
    }

    /**
     * Follows the same flow as requestStoragePermissions but uses request code 237, so the
     * activity's result callback can tell the requests apart.
     */
    public static boolean requestCallPermissions(Activity activity, PermissionGroup group) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Permissions Granted
            return true;
        } else {
            // Show permission request popup for M or higher version
            boolean allpermissionsgranted = true;
            ArrayList<String> listPermissionsNeeded = new ArrayList<>();
            for (String permission : permissionGroups.get(group)) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    allpermissionsgranted = false;
                    listPermissionsNeeded.add(permission);
                }
            }
            if (!allpermissionsgranted) {
                ActivityCompat.requestPermissions(activity, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 237);
            }
            return allpermissionsgranted;
        }
    }

    public static ArrayList<String> getCameraStoragePermissions() {
        ArrayList<String> permissionList = new ArrayList<>();
        permissionList.add(permissionNames.get("readexternalstorage"));
        permissionList.add(permissionNames.get("writeexternalstorage"));
        permissionList.add(permissionNames.get("camera"));
        return permissionList;
    }

    /**
     * Follows the same flow again, with request code 238.
     */
    public static boolean requestCameraStoragePermissions(Activity activity, PermissionGroup group) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Permissions Granted
            return true;
        } else {
            // Show permission request popup for M or higher version
            boolean allpermissionsgranted = true;
            ArrayList<String> listPermissionsNeeded = new ArrayList<>();
            for (String permission : permissionGroups.get(group)) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    allpermissionsgranted = false;
                    listPermissionsNeeded.add(permission);
                }
            }
            if (!allpermissionsgranted) {
                ActivityCompat.requestPermissions(activity, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 238);
            }
            return allpermissionsgranted;
        }
    }

    public static ArrayList<String> getCameraPermissions() {
        ArrayList<String> permissionList = new ArrayList<>();
        permissionList.add(permissionNames.get("camera"));
        return permissionList;
    }

    /**
     * Only checks: it computes the same answer as the request methods but shows no dialog, so
     * after a false result, asking is left to the caller.
     */
    public static boolean checkCameraPermissions(Activity activity, PermissionGroup group) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Permissions Granted
            return true;
        } else {
            boolean allpermissionsgranted = true;
            ArrayList<String> listPermissionsNeeded = new ArrayList<>();
            for (String permission : permissionGroups.get(group)) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    allpermissionsgranted = false;
                    listPermissionsNeeded.add(permission);
                }
            }
            return allpermissionsgranted;
        }
    }

    /**
     * Backs the PN group with the single get-accounts permission.
     */
    public static ArrayList<String> getAccountPermissions() {
        ArrayList<String> permissionList = new ArrayList<>();
        permissionList.add(permissionNames.get("getaccounts"));
        return permissionList;
    }

}
