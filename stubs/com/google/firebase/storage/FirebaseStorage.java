/*
 * Stand-in for Firebase Storage, which is not served here: a small working replacement whose files
 * lie under <firebase.data>/storage (system property "firebase.data", default stubs/data).
 */
package com.google.firebase.storage;

public class FirebaseStorage {
    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    public StorageReference getReference() {
        return new StorageReference("");
    }
}
