package com.google.firebase.auth;

// Stands in for Firebase Authentication: email/password and anonymous accounts kept in memory.

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class FirebaseAuth {
    static final String WRONG_PASSWORD = "The password is invalid or the user does not have a password.";
    static final String WEAK_PASSWORD = "The given password is invalid. [ Password should be at least 6 characters ]";
    private static final String NO_USER = "There is no user record corresponding to this identifier. The user may have been deleted.";
    private static final String UID_CHARS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";

    private static FirebaseAuth instance;

    private final Map<String, FirebaseUser> accounts = new HashMap<>();
    private final List<String> passwordResetEmails = new ArrayList<>();
    private final Random random = new Random();
    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    /** Forgets every account, the signed-in user and the recorded reset mails (for tests and the start). */
    public static void reset() {
        FirebaseAuth auth = getInstance();
        synchronized (auth) {
            auth.accounts.clear();
            auth.passwordResetEmails.clear();
            auth.currentUser = null;
        }
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /**
     * Completes at once and fails with a plain Exception, with no check on the address format.
     * Firebase Auth works over the network, fails with typed exceptions such as
     * FirebaseAuthUserCollisionException or FirebaseAuthWeakPasswordException, and rejects a badly
     * formatted address.
     */
    public synchronized Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        if (accounts.containsKey(email.toLowerCase(Locale.ROOT))) {
            return Tasks.forException(new Exception("The email address is already in use by another account."));
        }
        if (password.length() < 6) {
            return Tasks.forException(new Exception(WEAK_PASSWORD));
        }
        FirebaseUser user = new FirebaseUser(newUid(), email, password);
        accounts.put(email.toLowerCase(Locale.ROOT), user);
        return signedIn(user);
    }

    public synchronized Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        FirebaseUser user = accounts.get(email.toLowerCase(Locale.ROOT));
        if (user == null) {
            return Tasks.forException(new Exception(NO_USER));
        }
        if (!user.password.equals(password)) {
            return Tasks.forException(new Exception(WRONG_PASSWORD));
        }
        return signedIn(user);
    }

    public synchronized Task<AuthResult> signInAnonymously() {
        if (currentUser != null && currentUser.getEmail() == null) {
            return signedIn(currentUser);
        }
        return signedIn(new FirebaseUser(newUid(), null, null));
    }

    /**
     * Only records the address here, while Firebase Auth actually sends the reset mail.
     */
    public synchronized Task<Void> sendPasswordResetEmail(String email) {
        if (!accounts.containsKey(email.toLowerCase(Locale.ROOT))) {
            return Tasks.forException(new Exception(NO_USER));
        }
        passwordResetEmails.add(email);
        return Tasks.forResult(null);
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    /** Addresses that a password-reset mail was "sent" to, in order. */
    public synchronized List<String> getPasswordResetEmails() {
        return new ArrayList<>(passwordResetEmails);
    }

    private Task<AuthResult> signedIn(final FirebaseUser user) {
        currentUser = user;
        return Tasks.<AuthResult>forResult(new AuthResult() {
            @Override
            public FirebaseUser getUser() {
                return user;
            }
        });
    }

    private String newUid() {
        StringBuilder uid = new StringBuilder();
        for (int i = 0; i < 28; i++) {
            uid.append(UID_CHARS.charAt(random.nextInt(UID_CHARS.length())));
        }
        return uid.toString();
    }
}
