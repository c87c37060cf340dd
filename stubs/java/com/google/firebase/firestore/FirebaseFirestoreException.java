// Stand-in for Cloud Firestore's FirebaseFirestoreException: not the real SDK; the failure of the local replacement
// when the system property "firebase.local.dir" is not set (as an offline client fails).
package com.google.firebase.firestore;

public class FirebaseFirestoreException extends Exception {
    public FirebaseFirestoreException(String message) {
        super(message);
    }
}
