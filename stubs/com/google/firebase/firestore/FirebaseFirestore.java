/*
 * Stand-in for Firebase Firestore, which is not served here: a small working replacement that reads
 * documents from a data folder (system property "firebase.data", default stubs/data), one
 * sub-folder of firestore/ per collection, one properties file per document.
 */
package com.google.firebase.firestore;

public class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    /**
     * No path check here; Firestore rejects invalid collection paths.
     */
    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(collectionPath);
    }
}
