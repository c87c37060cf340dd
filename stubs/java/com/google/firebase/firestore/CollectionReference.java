// Stand-in for Cloud Firestore's CollectionReference: not the real SDK; a small local replacement that reads its
// documents from the folder named by the system property "firebase.local.dir".
package com.google.firebase.firestore;

public class CollectionReference {
    private final String path;

    CollectionReference(String path) {
        this.path = path;
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(path, documentPath);
    }
}
