/*
 * Stand-in for Firebase Storage's StorageReference: a path under <firebase.data>/storage.
 * getBytes fails the task for a missing file or one past the given maximum size.
 */
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class StorageReference {
    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String pathString) {
        return new StorageReference(path.isEmpty() ? pathString : path + "/" + pathString);
    }

    public Task<byte[]> getBytes(long maxDownloadSizeBytes) {
        File file = new File(new File(System.getProperty("firebase.data", "stubs/data"), "storage"), path);
        if (file.length() > maxDownloadSizeBytes) {
            return Tasks.forException(new IOException(path + " is larger than " + maxDownloadSizeBytes + " bytes"));
        }
        try {
            return Tasks.forResult(Files.readAllBytes(file.toPath()));
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }
}
