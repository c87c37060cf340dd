// Stand-in for Cloud Firestore's DocumentReference: not the real SDK; a small local replacement that reads the
// document <dir>/<collection>/<document>.json, <dir> being the system property "firebase.local.dir".
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class DocumentReference {
    private final String collection;
    private final String id;

    DocumentReference(String collection, String id) {
        this.collection = collection;
        this.id = id;
    }

    /**
     * Completes at once; the Task still delivers its listeners on the main looper, also to those
     * added later. No folder set fails like an offline client; a missing file is a snapshot that
     * doesn't exist.
     */
    public Task<DocumentSnapshot> get() {
        String dir = System.getProperty("firebase.local.dir");
        if (dir == null) {
            return Tasks.forException(new FirebaseFirestoreException("Failed to get document because the client is offline."));
        }
        File file = new File(new File(dir, collection), id + ".json");
        if (!file.exists()) return Tasks.forResult(new DocumentSnapshot(null));
        try {
            return Tasks.forResult(new DocumentSnapshot(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)));
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }
}
