/*
 * Handles the completion of a Firestore collection query and mirrors the result into a local
 * SQLite table, with listenerId choosing which: 0 for tb_apps, 1 for tb_apps_plus, 2 for
 * tb_apps_level. On success it clears the matching table. Then, for each document, it reads pack,
 * name, image and order, starts a download of apps/<image>.png from Firebase Storage, and hands
 * those fields to a per-table success listener on the main thread. The owner must be a First
 * activity, which supplies the database helper and the storage instance. When the id 0 query
 * fails, the tiles are rebuilt from the stored tb_apps rows instead.
 */
package said.benomar.SVT1S;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import app.database.AppInsertListener;
import app.database.AppLevelInsertListener;
import app.database.AppPlusInsertListener;

import kotlin.jvm.internal.Ref;

import java.util.Iterator;

/**
 * Created by First.fetchApps with ids 0, 1 and 2; no member uses the TResult type parameter.
 */
public final class AppsListener<TResult> implements OnCompleteListener<QuerySnapshot> {
    /**
     * Selects the branch in onComplete; any value other than 0, 1 or 2 reaches throw null, which
     * raises a NullPointerException.
     */
    public final int listenerId;
    /**
     * Cast to First on every use, so any other owner fails with ClassCastException once a branch
     * touches it.
     */
    public final Object owner;

    public AppsListener(int listenerId, Object owner) {
        this.listenerId = listenerId;
        this.owner = owner;
    }

    @Override
    public final void onComplete(Task<QuerySnapshot> task) {

        if (listenerId != 0) {
            if (listenerId != 1) {
                if (listenerId != 2) {
                    throw null;
                } else if (task.isSuccessful()) {
                    // Clearing runs before any download starts, so the table stays empty until the
                    // success listeners run; for ids 1 and 2 a failed query keeps the old rows and
                    // does nothing else.
                    First.getDb((First) this.owner).getWritableDatabase().delete("tb_apps_level ", null, null);
                    Iterator<QueryDocumentSnapshot> it = task.getResult().iterator();
                    while (it.hasNext()) {
                        QueryDocumentSnapshot document = it.next();
                        First first = (First) this.owner;
                        // String.valueOf turns a missing field into the text "null", so a document
                        // without an image field requests apps/null.png.
                        String pack = String.valueOf(document.getData().get("pack"));
                        String name = String.valueOf(document.getData().get("name"));
                        String image = String.valueOf(document.getData().get("image"));
                        String order = String.valueOf(document.getData().get("order"));
                        FirebaseStorage storage = first.storage;
                        StorageReference storageRef = storage.getReference();
                        StorageReference imageRef = storageRef.child("apps/" + image + ".png");
                        // getBytes fails for files over 1048576 bytes (1 MiB); only a success
                        // listener is attached, so a failed or oversized download adds nothing for
                        // that document.
                        imageRef.getBytes(1048576L).addOnSuccessListener(TaskExecutors.MAIN_THREAD, new AppLevelInsertListener<>(first, pack, name, image, order));
                    }
                }
                return;
            } else if (task.isSuccessful()) {
                First.getDb((First) this.owner).getWritableDatabase().delete("tb_apps_plus ", null, null);
                for (QueryDocumentSnapshot document : task.getResult()) {
                    First first = (First) this.owner;
                    String pack = String.valueOf(document.getData().get("pack"));
                    String name = String.valueOf(document.getData().get("name"));
                    String image = String.valueOf(document.getData().get("image"));
                    String order = String.valueOf(document.getData().get("order"));
                    FirebaseStorage storage = first.storage;
                    StorageReference storageRef = storage.getReference();
                    StorageReference imageRef = storageRef.child("apps/" + image + ".png");
                    imageRef.getBytes(1048576L).addOnSuccessListener(TaskExecutors.MAIN_THREAD, new AppPlusInsertListener<>(first, pack, name, image, order));
                }
            }
            return;
        } else if (task.isSuccessful()) {
            First.getDb((First) this.owner).getWritableDatabase().delete("tb_apps ", null, null);
            int i = 0;
            for (QueryDocumentSnapshot document : task.getResult()) {
                First first = (First) this.owner;
                String pack = String.valueOf(document.getData().get("pack"));
                String name = String.valueOf(document.getData().get("name"));
                String image = String.valueOf(document.getData().get("image"));
                String order = String.valueOf(document.getData().get("order"));
                FirebaseStorage storage = first.storage;
                StorageReference storageRef = storage.getReference();
                // The name is held in a Ref.ObjectRef, and that holder, not the string itself, is
                // passed to AppInsertListener.
                Ref.ObjectRef<String> imageName = new Ref.ObjectRef<>();
                imageName.element = image;
                // An image value of "%" is swapped for sciencecours, so the path becomes
                // apps/sciencecours.png.
                if (image.equals("%")) {
                    imageName.element = "sciencecours";
                }
                StorageReference imageRef = storageRef.child("apps/" + imageName.element + ".png");
                // i counts documents in query order from 0, so the third document is passed 2
                // regardless of its order field or when its download finishes.
                imageRef.getBytes(1048576L).addOnSuccessListener(TaskExecutors.MAIN_THREAD, new AppInsertListener<>(first, pack, name, imageName, order, i));
                i++;
            }
        } else {
            // This is the only branch that handles a failed query; it falls back to the rows
            // already stored in tb_apps.
            First.reloadApps((First) this.owner);
        }
    }
}
