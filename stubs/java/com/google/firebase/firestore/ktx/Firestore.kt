// Stand-in for firebase-firestore-ktx's Firebase.firestore: not the real SDK; returns the small local replacement
// that reads its documents from the folder named by the system property "firebase.local.dir".
package com.google.firebase.firestore.ktx

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.ktx.Firebase

val Firebase.firestore: FirebaseFirestore
    get() = FirebaseFirestore.getInstance()
