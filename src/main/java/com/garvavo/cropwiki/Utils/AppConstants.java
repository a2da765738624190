/*
 * Holds app-wide static settings and two lookup tables keyed by a fragment class's simple name.
 * screenByClassName lets code that holds a fragment find which Screen it stands for. Several
 * fragment classes share one Screen; for example, both note editors map to ADDNOTE and both
 * contact screens map to CONTACTUS. pathByClassName gives a path segment for three fragment
 * classes. Both maps are filled in static initializers when the class first loads, so they are
 * complete before any caller reads them. A class name that was never put in a map returns null
 * from get.
 */
package com.garvavo.cropwiki.Utils;

import com.garvavo.cropwiki.fragments.AddNoteFragment;
import com.garvavo.cropwiki.fragments.AddNoteFragment2;
import com.garvavo.cropwiki.fragments.AddReviewFragment;
import com.garvavo.cropwiki.fragments.AddReviewFragment2;
import com.garvavo.cropwiki.fragments.ChangePasswordFragment;
import com.garvavo.cropwiki.fragments.ContactUsFragment;
import com.garvavo.cropwiki.fragments.ContactUsFragment2;
import com.garvavo.cropwiki.fragments.CountrySelectFragment;
import com.garvavo.cropwiki.fragments.CropFragment;
import com.garvavo.cropwiki.fragments.DisclaimerFragment;
import com.garvavo.cropwiki.fragments.EventsFragment;
import com.garvavo.cropwiki.fragments.FamilyFragment;
import com.garvavo.cropwiki.fragments.FavoritesFragment;
import com.garvavo.cropwiki.fragments.FavoritesFragment3;
import com.garvavo.cropwiki.fragments.HatImageSliderFragment;
import com.garvavo.cropwiki.fragments.HomeFragment;
import com.garvavo.cropwiki.fragments.LanguageFragment;
import com.garvavo.cropwiki.fragments.NotesFragment;
import com.garvavo.cropwiki.fragments.NotesFragment2;
import com.garvavo.cropwiki.fragments.NotesFragment3;
import com.garvavo.cropwiki.fragments.QrProductScannerFragment;
import com.garvavo.cropwiki.fragments.ReviewsFragment;
import com.garvavo.cropwiki.fragments.VarietyReviewsFragment;
import com.garvavo.cropwiki.fragments.SearchResultFragment;
import com.garvavo.cropwiki.fragments.SettingsFragment;
import com.garvavo.cropwiki.fragments.UpdateProfileFragment;
import com.garvavo.cropwiki.fragments.VarietyDetailsFragment2;
import com.garvavo.cropwiki.fragments.VarietyListFragment;

import java.util.HashMap;

public class AppConstants {
    /**
     * A static final String is a compile-time constant, so code that reads it gets the value
     * inlined at its own compile time.
     */
    public static final String environment = "uat";

    // Base address of the backend API (".../" before "mobile/v2/...")
    public static String apiBaseUrl = "https://www.cropcatalog.example/";

    /**
     * These key names and the preference prefix are public and not final, so any code can reassign
     * them for the whole process.
     */
    public static String usernameKey = "username";
    public static String passwordKey = "password";
    public static String preferencePrefix = "mypre";

    // Screen for each fragment class name
    public static HashMap<String, Screen> screenByClassName = new HashMap<>();
    static {
        // Keys come from getSimpleName(), so lookups must use the same form; for example, a
        // HomeFragment instance's getClass().getSimpleName() gives "HomeFragment", which finds
        // HOME.
        screenByClassName.put(HomeFragment.class.getSimpleName(), Screen.HOME);
        screenByClassName.put(FamilyFragment.class.getSimpleName(), Screen.FAMILY);
        screenByClassName.put(DisclaimerFragment.class.getSimpleName(), Screen.DISCLAIMER);
        screenByClassName.put(AddNoteFragment.class.getSimpleName(), Screen.ADDNOTE);
        // Because several classes map to one Screen, going back from a Screen to a single fragment
        // class is not unique.
        screenByClassName.put(AddNoteFragment2.class.getSimpleName(), Screen.ADDNOTE);
        screenByClassName.put(SettingsFragment.class.getSimpleName(), Screen.SETTINGS);
        screenByClassName.put(CropFragment.class.getSimpleName(), Screen.CROPS);
        screenByClassName.put(VarietyListFragment.class.getSimpleName(), Screen.VARIETIES);
        screenByClassName.put(VarietyDetailsFragment2.class.getSimpleName(), Screen.VARIETYDETAILS);
        screenByClassName.put(AddReviewFragment.class.getSimpleName(), Screen.ADDREVIEWS);
        screenByClassName.put(AddReviewFragment2.class.getSimpleName(), Screen.ADDREVIEWS);
        screenByClassName.put(ReviewsFragment.class.getSimpleName(), Screen.REVIEWS);
        screenByClassName.put(VarietyReviewsFragment.class.getSimpleName(), Screen.REVIEWS);
        screenByClassName.put(LanguageFragment.class.getSimpleName(), Screen.CHANGELANGUAGE);
        screenByClassName.put(ContactUsFragment2.class.getSimpleName(), Screen.CONTACTUS);
        screenByClassName.put(ContactUsFragment.class.getSimpleName(), Screen.CONTACTUS);
        screenByClassName.put(EventsFragment.class.getSimpleName(), Screen.EVENTS);
        screenByClassName.put(CountrySelectFragment.class.getSimpleName(), Screen.SELECTCOUNTRY);
        screenByClassName.put(NotesFragment2.class.getSimpleName(), Screen.NOTES);
        screenByClassName.put(NotesFragment3.class.getSimpleName(), Screen.NOTES);
        screenByClassName.put(ChangePasswordFragment.class.getSimpleName(), Screen.CHANGEPASSWORD);

        // Only FavoritesFragment3 maps to FAVORITE in this table; FavoritesFragment appears only
        // in pathByClassName below.
        screenByClassName.put(FavoritesFragment3.class.getSimpleName(), Screen.FAVORITE);
        screenByClassName.put(SearchResultFragment.class.getSimpleName(), Screen.SEARCH_RESULT);
        screenByClassName.put(QrProductScannerFragment.class.getSimpleName(), Screen.QRCODE);
        screenByClassName.put(HatImageSliderFragment.class.getSimpleName(), Screen.IMAGESLIDER);
        screenByClassName.put(UpdateProfileFragment.class.getSimpleName(), Screen.UPDATEPROFILE);
        // NotesFragment maps to NOTESWITHEDIT, while NotesFragment2 and NotesFragment3 map to
        // NOTES.
        screenByClassName.put(NotesFragment.class.getSimpleName(), Screen.NOTESWITHEDIT);
    }

    /**
     * Only CountrySelectFragment, FamilyFragment and FavoritesFragment have a path here, so
     * callers looking up any other fragment get null and need a default.
     */
    public static HashMap<String, String> pathByClassName = new HashMap<>();
    static {
        pathByClassName.put(CountrySelectFragment.class.getSimpleName(), "segments");
        pathByClassName.put(FamilyFragment.class.getSimpleName(), "family");
        pathByClassName.put(FavoritesFragment.class.getSimpleName(), "crop");
    }

    /**
     * These are the values stored in screenByClassName; one constant can be reached from more than
     * one fragment class.
     */
    public enum Screen {
        HOME,
        FAMILY,
        DISCLAIMER,
        ADDNOTE,
        SETTINGS,
        CROPS,
        VARIETIES,
        VARIETYDETAILS,
        CAPTUREFARMER,
        CONTACTUS,
        FAVORITE,
        CHANGELANGUAGE,
        REVIEWS,
        ADDREVIEWS,
        EVENTS,
        NOTES,
        NOTESWITHEDIT,
        CHANGEPASSWORD,
        SELECTCOUNTRY,
        UPDATEPROFILE,
        SEARCH_RESULT,
        QRCODE,
        IMAGESLIDER
    }

    /**
     * This is a separate type from Screen even though many names overlap, so converting with
     * MenuItem.valueOf(screen.name()) works for HOME but throws IllegalArgumentException for
     * CROPS, which MenuItem lacks; PROFILE exists only here.
     */
    public enum MenuItem {
        PROFILE,
        HOME,
        FAMILY,
        DISCLAIMER,
        SETTINGS,
        EVENTS,
        CONTACTUS,
        FAVORITE,
        NOTES,
        CAPTUREFARMER,
        NOTESWITHEDIT,
        VARIETYDETAILS
    }

}
