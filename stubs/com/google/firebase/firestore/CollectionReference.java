/*
 * Stand-in for Firebase Firestore's CollectionReference: get() reads the collection's folder under
 * <firebase.data>/firestore, one document per properties file, in document id (file name) order.
 * A missing collection fails the task.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * The query is answered with an already completed task, read from local files.
 */
public class CollectionReference {
    private final String path;

    CollectionReference(String path) {
        this.path = path;
    }

    public Task<QuerySnapshot> get() {
        File folder = new File(new File(System.getProperty("firebase.data", "stubs/data"), "firestore"), path);
        File[] files = folder.listFiles((dir, name) -> name.endsWith(".properties"));
        // Fails here, while Firestore gives an empty result for a collection with no documents.
        if (files == null) {
            return Tasks.forException(new FileNotFoundException("No collection " + path));
        }
        Arrays.sort(files);
        List<QueryDocumentSnapshot> documents = new ArrayList<>();
        for (File file : files) {
            Properties properties = new Properties();
            try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
                properties.load(reader);
            } catch (IOException e) {
                return Tasks.forException(e);
            }
            Map<String, Object> data = new HashMap<>();
            for (String key : properties.stringPropertyNames()) {
                // Values stay strings, unlike Firestore's typed fields.
                data.put(key, properties.getProperty(key));
            }
            documents.add(new QueryDocumentSnapshot(data));
        }
        return Tasks.forResult(new QuerySnapshot(documents));
    }
}
