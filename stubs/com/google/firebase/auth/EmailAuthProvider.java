package com.google.firebase.auth;

// Stands in for the Firebase Auth email provider.

public class EmailAuthProvider {

    private EmailAuthProvider() {
    }

    public static AuthCredential getCredential(String email, String password) {
        return new AuthCredential(email, password);
    }
}
