package com.google.firebase.auth;

// Stands in for the Firebase Auth user: an account of the in-memory FirebaseAuth.

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser {
    private final String uid;
    private final String email;
    String password;

    FirebaseUser(String uid, String email, String password) {
        this.uid = uid;
        this.email = email;
        this.password = password;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    public Task<Void> reauthenticate(AuthCredential credential) {
        if (email == null || !email.equalsIgnoreCase(credential.email)) {
            return Tasks.forException(new Exception("The supplied credentials do not correspond to the previously signed in user."));
        }
        if (!password.equals(credential.password)) {
            return Tasks.forException(new Exception(FirebaseAuth.WRONG_PASSWORD));
        }
        return Tasks.forResult(null);
    }

    /**
     * Has no recent-login check, unlike Firebase Auth, where this can fail with
     * FirebaseAuthRecentLoginRequiredException.
     */
    public Task<Void> updatePassword(String password) {
        if (password.length() < 6) {
            return Tasks.forException(new Exception(FirebaseAuth.WEAK_PASSWORD));
        }
        this.password = password;
        return Tasks.forResult(null);
    }
}
