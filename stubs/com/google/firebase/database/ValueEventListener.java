package com.google.firebase.database;

// Stands in for the Firebase Realtime Database value listener.

public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
