// Stand-in for Cloud Firestore's DocumentSnapshot: not the real SDK; a small local replacement holding a document
// read from the folder named by the system property "firebase.local.dir".
package com.google.firebase.firestore;

import androidx.annotation.Nullable;

import com.google.gson.Gson;

public class DocumentSnapshot {
    // The document's JSON text, null when the document doesn't exist
    private final String json;

    DocumentSnapshot(String json) {
        this.json = json;
    }

    /** Maps the document's JSON onto the class with Gson; null when the document doesn't exist. */
    @Nullable
    public <T> T toObject(Class<T> valueType) {
        return json == null ? null : new Gson().fromJson(json, valueType);
    }
}
