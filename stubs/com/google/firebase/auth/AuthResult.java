package com.google.firebase.auth;

// Stands in for the Firebase Auth sign-in result.

public interface AuthResult {

    FirebaseUser getUser();
}
