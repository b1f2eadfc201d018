/*
 * Base of the Robolectric tests: each test gets its own data folder and starts online. It also
 * offers helpers that write documents and images into that folder, insert and read rows in the
 * app's database, and start First. After a click or a start they run the main looper, so work
 * posted during setup has finished before any assert. Documents and images must be in place before
 * start() or a click that syncs, since the app reads the folder only then.
 */
package said.benomar.SVT1S;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import app.database.AppDatabaseHelper;

/**
 * Shared set-up of the app's tests: the Firebase replacement reads this test's own temporary
 * folder, the ping setting points at this machine (online) or at a failing command (offline).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Fixture {
    /**
     * A new temporary folder per test, so documents and images never carry over from one test into
     * the next.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    @Before
    public void useOwnDataOnline() {
        System.setProperty("firebase.data", data.getRoot().getPath());
        // Every test begins online; a test calls online(false) itself to go offline before
        // starting an activity.
        online(true);
    }

    static void online(boolean online) {
        System.setProperty("ping.command", online ? "ping -c 1 127.0.0.1" : "false");
    }

    /**
     * Writes firestore/<collection>/<id>.properties with one key=value field per line. Writing the
     * same id again overwrites the document.
     */
    void document(String collection, String id, String... fields) throws IOException {
        File folder = new File(data.getRoot(), "firestore/" + collection);
        folder.mkdirs();
        Files.write(new File(folder, id + ".properties").toPath(), String.join("\n", fields).getBytes(StandardCharsets.UTF_8));
    }

    /** Stores a small PNG under storage apps/<name>.png. */
    void image(String name) throws IOException {
        File file = new File(data.getRoot(), "storage/apps/" + name + ".png");
        file.getParentFile().mkdirs();
        // Files.copy fails if the target exists, so each name can be stored once per test. The
        // source path is relative, so the tests must run from the project root.
        Files.copy(Paths.get("stubs/data/storage/apps/cells.png"), file.toPath());
    }

    /** One _svt1s_data document with the 64 codes lesson_00..lesson_63 (the sample data's), eight in each of codeA..codeH. */
    void courses() throws IOException {
        // Field k holds eight codes joined by semicolons: k = 2 gives
        // codeC=lesson_16;...;lesson_23.
        String[] fields = new String[8];
        for (int k = 0; k < 8; k++) {
            List<String> codes = new ArrayList<>();
            for (int i = 0; i < 8; i++) {
                codes.add(String.format("lesson_%02d", 8 * k + i));
            }
            fields[k] = "code" + (char) ('A' + k) + "=" + String.join(";", codes);
        }
        document("_svt1s_data", "courses", fields);
    }

    static First start() {
        // setup() runs create, start and resume, and idle() then runs the work they posted to the
        // main looper.
        First first = Robolectric.buildActivity(First.class).setup().get();
        idle();
        return first;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static Intent nextStarted(Activity activity) {
        // Pops the oldest intent started by the activity and not yet taken, or returns null when
        // there is none.
        return shadowOf(activity).getNextStartedActivity();
    }

    static SQLiteDatabase db() {
        // Opens the same database the app uses, so inserted rows show up as cached data to the
        // screens.
        return new AppDatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
    }

    /**
     * Takes column and value pairs. A byte array is stored as a blob, and anything else as text
     * through String.valueOf, so 5 becomes "5". An odd-length list throws, and
     * SQLiteDatabase.insert reports a failed insert only by returning -1, which is ignored here.
     */
    static void insert(String table, Object... columnsAndValues) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < columnsAndValues.length; i += 2) {
            Object value = columnsAndValues[i + 1];
            if (value instanceof byte[]) {
                values.put((String) columnsAndValues[i], (byte[]) value);
            } else {
                values.put((String) columnsAndValues[i], String.valueOf(value));
            }
        }
        db().insert(table, null, values);
    }

    /** Column 1 of each row of the table, in row order. */
    static List<String> names(String table) {
        List<String> names = new ArrayList<>();
        try (Cursor cursor = db().query(table, null, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                // Tables with more than two columns give column 1, and narrower tables give column
                // 0.
                names.add(cursor.getString(cursor.getColumnCount() > 2 ? 1 : 0));
            }
        }
        return names;
    }

    /** The messages of the dialogs that are showing, oldest first. */
    static List<String> dialogMessages() {
        List<String> messages = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                // Every showing dialog is expected to have an R.id.message text view; one without
                // it would throw here.
                messages.add(((TextView) dialog.findViewById(R.id.message)).getText().toString());
            }
        }
        return messages;
    }
}
