package com.google.firebase.database;

// Stands in for the Firebase Realtime Database error passed to ValueEventListener.onCancelled.

public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
