/*
 * Application singleton holding the Firebase references and the cached crop families. onCreate
 * enables offline persistence, stores the instance, and, when SYNC_STATUS is "1", starts the
 * families listener for the stored language and sets up the country and user references.
 * Activities reach the country node through getCountryRef. It stays null until loadFamilies,
 * initReferences or setCountryRef has run.
 */
package com.garvavo.cropwiki;

import android.app.Application;

import com.garvavo.cropwiki.Utils.DebugLog;
import com.garvavo.cropwiki.Utils.FirebaseInstanceHolder;
import com.garvavo.cropwiki.Utils.SessionPrefs;
import com.garvavo.cropwiki.models.Category;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;

public class MyApp extends Application
{
    /**
     * Assigned in onCreate, so getInstance returns null until the application object has been
     * created.
     */
    private static MyApp instance;

    private SessionPrefs prefs;

    public static DatabaseReference database;

    DatabaseReference countryRef, userRef;
    ArrayList<Category> families;

    public static MyApp getInstance() {
        return instance;
    }

    public ArrayList<Category> getFamilies() {
        return families;
    }

    public void setCountryRef(DatabaseReference countryRef) {
        this.countryRef = countryRef;
    }

    public void loadFamilies(final String languageId) {
        DebugLog.debug("myApp", "getFamily data");

        final ArrayList families = new ArrayList();

        DatabaseReference databaseRef = FirebaseDatabase.getInstance().getReference();

        // Also assigns countryRef from COUNTRY_ID, so this method sets the country node the same
        // way initReferences does.
        countryRef = databaseRef.child(prefs.getValue("COUNTRY_ID", "INT"));

        DatabaseReference familyRef = countryRef.child("families");

        familyRef.orderByChild("displayOrder").addValueEventListener(new FamilyDataListener(this, families, languageId));
    }

    public void setFamilies(ArrayList<Category> families) {
        this.families = families;

        DebugLog.debug("myapp", "arraylist set: " + families.size());
    }

    public void setUserRef(DatabaseReference userRef) {
        this.userRef = userRef;
    }

    public DatabaseReference getCountryRef() {
        return countryRef;
    }

    public DatabaseReference getUserRef() {
        return userRef;
    }
    public void initReferences()
    {
        DatabaseReference mRef = FirebaseDatabase.getInstance().getReference();
        countryRef = mRef.child(prefs.getValue("COUNTRY_ID", "INT"));
        // keepSynced keeps this node cached and updated locally even while no listener is
        // attached.
        countryRef.keepSynced(true);

        // With login skipped, userRef is not assigned here and stays whatever it was, null by
        // default, unless setUserRef sets it.
        if (!prefs.getBoolean("IS_LOGIN_SKIPPED")) {
            DatabaseReference userRef = FirebaseDatabase.getInstance().getReference().child("users");

            this.userRef = userRef.child(prefs.getString("AUTHID"));

            this.userRef.keepSynced(true);
        }

    }
    @Override
    public void onCreate()
    {
        super.onCreate();
        MyApp.instance = this;
        // Firebase requires setPersistenceEnabled before any other use of the database instance,
        // so it comes before the getReference calls.
        FirebaseDatabase.getInstance().setPersistenceEnabled(true);
        FirebaseInstanceHolder.getInstance();
        prefs = SessionPrefs.getInstance(this);
        database = FirebaseDatabase.getInstance().getReference();
        families = new ArrayList<>();

        DebugLog.debug("myapp", "myapp: oncreate");

        if(prefs.getString("SYNC_STATUS").equals("1"))
        {
            loadFamilies(prefs.getString("LANGUAGE_ID"));
            initReferences();
        }
    }

}
