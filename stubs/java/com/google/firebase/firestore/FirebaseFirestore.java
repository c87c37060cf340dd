// Stand-in for Cloud Firestore's FirebaseFirestore: not the real SDK; a small local replacement that reads its
// documents from the folder named by the system property "firebase.local.dir".
package com.google.firebase.firestore;

public class FirebaseFirestore {
    private static final FirebaseFirestore instance = new FirebaseFirestore();

    public static FirebaseFirestore getInstance() {
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(collectionPath);
    }
}
