/*
 * Builds the start screen: ten app tiles, course menu buttons, and the startup checks that run
 * before them. onCreate binds tile views into three parallel lists and checks the app version
 * against Firestore or the local tb_version table. It then hides the tiles, starts fetchApps, and
 * loads course strings from tb_cours into App.strings; if that table is empty, it requests them
 * from Firestore instead. Network access is decided by isOnline, which pings synchronously on the
 * calling thread. The static helpers expose the database helper, tile reload and info dialog to
 * the listener classes that receive this activity.
 */
package said.benomar.SVT1S;

import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;

import app.database.AppDatabaseHelper;
import app.database.DialogDismissListener;
import app.database.DocumentSyncCallback;
import app.database.DocumentSyncNavigateCallback;
import app.database.FirstClickListener;
import app.database.ResourceIds;
import app.database.VersionCheckListener;

import unnamed.MenuClickListener;
import unnamed.RateOrExitClickListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public final class First extends AppCompatActivity {
    /**
     * Parallel lists indexed 0 to 9: entry i of views, viewsTxt and viewsImg belongs to the same
     * tile, and code indexing them assumes all ten were added in onCreate.
     */
    public ArrayList<View> views = new ArrayList<>();
    public ArrayList<TextView> viewsTxt = new ArrayList<>();
    public ArrayList<ImageView> viewsImg = new ArrayList<>();

    public AppDatabaseHelper dbHelper;
    public Dialog dialog;
    public FirebaseFirestore firestore;
    /**
     * Holds the tb_apps cursor of the last loadApps run; onCreate uses its own local cursors.
     */
    public Cursor data;
    public FirebaseStorage storage;
    /**
     * Raw map from view id to View, filled lazily by findCachedViewById.
     */
    public HashMap viewCache;

    /**
     * Set true here only when tb_cours already had rows; the Firestore fill path does not set it
     * in this class.
     */
    public boolean coursesLoaded;
    /**
     * Set only by the offline check here; if it is still false after that check, the version
     * dialog is shown.
     */
    public boolean versionOk;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);

        dbHelper = new AppDatabaseHelper(getApplicationContext());
        FirebaseAnalytics.getInstance(this);
        storage = FirebaseStorage.getInstance();
        SQLiteDatabase db;
        Cursor data;

        // The explicit indices keep all three lists aligned; for example, ads3, ads3_img and
        // ads3_txt all land at index 2.
        views.add(0, (LinearLayout) findCachedViewById(ResourceIds.ads1)); viewsImg.add(0, (ImageView) findCachedViewById(ResourceIds.ads1_img)); viewsTxt.add(0, (TextView) findCachedViewById(ResourceIds.ads1_txt));
        views.add(1, (LinearLayout) findCachedViewById(ResourceIds.ads2)); viewsImg.add(1, (ImageView) findCachedViewById(ResourceIds.ads2_img)); viewsTxt.add(1, (TextView) findCachedViewById(ResourceIds.ads2_txt));
        views.add(2, (LinearLayout) findCachedViewById(ResourceIds.ads3)); viewsImg.add(2, (ImageView) findCachedViewById(ResourceIds.ads3_img)); viewsTxt.add(2, (TextView) findCachedViewById(ResourceIds.ads3_txt));
        views.add(3, (LinearLayout) findCachedViewById(ResourceIds.ads4)); viewsImg.add(3, (ImageView) findCachedViewById(ResourceIds.ads4_img)); viewsTxt.add(3, (TextView) findCachedViewById(ResourceIds.ads4_txt));
        views.add(4, (LinearLayout) findCachedViewById(ResourceIds.ads5)); viewsImg.add(4, (ImageView) findCachedViewById(ResourceIds.ads5_img)); viewsTxt.add(4, (TextView) findCachedViewById(ResourceIds.ads5_txt));
        views.add(5, (LinearLayout) findCachedViewById(ResourceIds.ads6)); viewsImg.add(5, (ImageView) findCachedViewById(ResourceIds.ads6_img)); viewsTxt.add(5, (TextView) findCachedViewById(ResourceIds.ads6_txt));
        views.add(6, (LinearLayout) findCachedViewById(ResourceIds.ads7)); viewsImg.add(6, (ImageView) findCachedViewById(ResourceIds.ads7_img)); viewsTxt.add(6, (TextView) findCachedViewById(ResourceIds.ads7_txt));
        views.add(7, (LinearLayout) findCachedViewById(ResourceIds.ads8)); viewsImg.add(7, (ImageView) findCachedViewById(ResourceIds.ads8_img)); viewsTxt.add(7, (TextView) findCachedViewById(ResourceIds.ads8_txt));
        views.add(8, (LinearLayout) findCachedViewById(ResourceIds.ads9)); viewsImg.add(8, (ImageView) findCachedViewById(ResourceIds.ads9_img)); viewsTxt.add(8, (TextView) findCachedViewById(ResourceIds.ads9_txt));
        views.add(9, (LinearLayout) findCachedViewById(ResourceIds.ads10)); viewsImg.add(9, (ImageView) findCachedViewById(ResourceIds.ads10_img)); viewsTxt.add(9, (TextView) findCachedViewById(ResourceIds.ads10_txt));

        // version start app
        if (isOnline()) {
            // firebase
            firestore = FirebaseFirestore.getInstance();
            // The online result is handled by VersionCheckListener; versionOk is not changed in
            // this branch.
            firestore.collection("_svt1s_version").get().addOnCompleteListener(new VersionCheckListener<>(this));
        } else {
            // local db
            db = dbHelper.getWritableDatabase();
            data = db.rawQuery("select * from tb_version ", null);
            // An empty table counts as a valid version; otherwise any row whose first column
            // equals the text of the version view sets the flag, and later rows cannot clear it.
            if (data.getCount() == 0) versionOk = true;
            else {
                while (data.moveToNext()) {
                    String storedVersion = data.getString(0);
                    TextView version = (TextView) findCachedViewById(ResourceIds.version);
                    if (Objects.equals(storedVersion, version.getText())) versionOk = true;
                }
            }
            data.close();
            if (!versionOk) {
                showVersionDialog(getString(R.string.check_version));
            }
        }

        hideAppViews();
        // Tiles start hidden, and fetchApps then either queries Firestore or calls loadApps, which
        // shows one tile per stored row.
        fetchApps();

        //insert cours
        db = dbHelper.getWritableDatabase();
        data = db.rawQuery("select * from tb_cours  ORDER BY title_id ASC", null);
        // The course table is filled only when empty: online it triggers a full Firestore fetch
        // through DocumentSyncCallback, offline it shows the internet setup message instead.
        if (data.getCount() == 0) {
            if (isOnline()) {
                // firebase
                firestore = FirebaseFirestore.getInstance();
                firestore.collection("_svt1s_data").get().addOnCompleteListener(new DocumentSyncCallback<>(this));
            } else {
                showInfoDialog(getString(R.string.internet_config));
            }
        } else {
            while (data.moveToNext()) {
                // Column 0 is used as the index into App.strings and column 1 as the text; an
                // index outside the array throws ArrayIndexOutOfBoundsException.
                App.strings[data.getInt(0)] = data.getString(1);
            }
            coursesLoaded = true;
        }
        data.close();


        ((Button) findCachedViewById(ResourceIds._01_btn)).setOnClickListener(new MenuClickListener(3, this));
        ((Button) findCachedViewById(ResourceIds._02_btn)).setOnClickListener(new MenuClickListener(4, this));
        ((Button) findCachedViewById(ResourceIds._03_btn)).setOnClickListener(new MenuClickListener(5, this));
        ((Button) findCachedViewById(ResourceIds._04_btn)).setOnClickListener(new MenuClickListener(6, this));
        ((Button) findCachedViewById(ResourceIds._05_btn)).setOnClickListener(new MenuClickListener(7, this));
        ((Button) findCachedViewById(ResourceIds._06_btn)).setOnClickListener(new MenuClickListener(8, this));
        ((Button) findCachedViewById(ResourceIds._07_btn)).setOnClickListener(new MenuClickListener(9, this));
        ((Button) findCachedViewById(ResourceIds._08_btn)).setOnClickListener(new MenuClickListener(10, this));
        ((Button) findCachedViewById(ResourceIds.share_btn)).setOnClickListener(new MenuClickListener(11, this));
        ((Button) findCachedViewById(ResourceIds.plus_btn)).setOnClickListener(new MenuClickListener(0, this));
        ((Button) findCachedViewById(ResourceIds.level_btn)).setOnClickListener(new MenuClickListener(1, this));
        ((Button) findCachedViewById(ResourceIds.rate_btn)).setOnClickListener(new MenuClickListener(2, this));

        int i = 0;
        while (i <= 9) {
            // Each tile listener receives its index i, the same slot loadApps fills from row i of
            // the ordered query.
            views.get(i).setOnClickListener(new FirstClickListener(this, i));
            i++;
        }
    }

    // dialogs
    public final void showInfoDialog(String message) {
        // Each call replaces the dialog field, so it refers only to the newest dialog and an
        // earlier one is no longer reachable through it.
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The window is null-checked before the transparent background and the full-width layout
        // are applied.
        if (dialog.getWindow() != null) dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_info);
        if (dialog.getWindow() != null) dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);


        Button okBtn = (Button) dialog.findViewById(R.id.btn_ok);
        TextView msgTxt = (TextView) dialog.findViewById(R.id.message);
        msgTxt.setText(message);

        okBtn.setOnClickListener(new DialogDismissListener(this));

        dialog.show();
    }

    public final void showVersionDialog(String message) {
        dialog = new Dialog(this);
        // Not cancelable, so back presses and outside touches cannot dismiss it; only the two
        // buttons, wired with RateOrExitClickListener ids 0 and 1, act on it.
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_info_version);
        if (dialog.getWindow() != null) dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        Button okBtn = (Button) dialog.findViewById(R.id.btn_ok);
        Button cancelBtn = (Button) dialog.findViewById(R.id.btn_close);
        TextView msgTxt = (TextView) dialog.findViewById(R.id.message);
        msgTxt.setText(message);

        okBtn.setOnClickListener(new RateOrExitClickListener(0, this));
        cancelBtn.setOnClickListener(new RateOrExitClickListener(1, this));

        dialog.show();
    }

    //apps
    public final void fetchApps() {
        if (isOnline()) {
            // firebase
            firestore = FirebaseFirestore.getInstance();
            // The three queries run concurrently, and AppsListener picks its target table from the
            // id: 0 tb_apps, 1 tb_apps_plus, 2 tb_apps_level.
            firestore.collection("_svt1s_apps").get().addOnCompleteListener(new AppsListener<>(0, this));
            firestore.collection("_svt1s_apps_plus").get().addOnCompleteListener(new AppsListener<>(1, this));
            firestore.collection("_svt1s_apps_level").get().addOnCompleteListener(new AppsListener<>(2, this));

        } else {
            //local db
            loadApps();
        }
    }

    public final void loadApps() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Rows come sorted by apps_order; the cursor is kept in the data field and closed at the
        // end.
        data = db.rawQuery("select * from tb_apps  ORDER BY apps_order ASC", null);
        data.getCount();
        Bitmap btmp;

        // Hiding first means tiles beyond the number of rows stay hidden; with 6 rows, for
        // example, tiles 6 to 9 stay gone.
        hideAppViews();


        int i = 0;
        // Only the first ten rows fill tiles; later rows stay in the table without a tile.
        while (i <= 9 && data.moveToNext()) {
            viewsTxt.get(i).setText(data.getString(1));
            // Column 0 becomes the tile tag and column 1 its label; column 3 holds the image
            // bytes.
            views.get(i).setTag(data.getString(0));

            byte[] b = data.getBlob(3);
            // decodeByteArray returns null for bytes it cannot decode, which leaves the tile with
            // no image.
            btmp = BitmapFactory.decodeByteArray(b, 0, b.length);
            viewsImg.get(i).setImageBitmap(btmp);

            views.get(i).setVisibility(View.VISIBLE);

            i++;
        }
        data.close();
    }

    public final void hideAppViews() {
        // Needs the ten entries added in onCreate; calling it earlier throws
        // IndexOutOfBoundsException.
        for (int i = 0; i <= 9; i++) {
            views.get(i).setVisibility(View.GONE);
        }
    }

    // caches views looked up by id
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(id);
        // A miss looks the id up in the layout and stores the result; a null result is stored too,
        // but it still triggers a fresh lookup next time.
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    // check existe internet connection
    public final boolean isOnline() {
        Runtime runtime = Runtime.getRuntime();
        try {
            Process ipProcess = runtime.exec(System.getProperty("ping.command", "/system/bin/ping -c 1 8.8.8.8"));
            int exitValue = ipProcess.waitFor();
            // Only exit code 0 counts as online; a nonzero code, an exec failure or an interrupt
            // all give false.
            return exitValue == 0;
        } catch (IOException e) { e.printStackTrace(); }
        catch (InterruptedException e) { e.printStackTrace(); }
        return false;
    }

    /**
     * Re-fetches the course collection before navigating, passing the target activity class and
     * index to DocumentSyncNavigateCallback; offline, only the info dialog appears.
     */
    public static final void fetchCoursesAndOpen(First first, Class activityClass, int index) {
        if (first.isOnline()) {
            first.firestore = FirebaseFirestore.getInstance();
            first.firestore.collection("_svt1s_data").get().addOnCompleteListener(new DocumentSyncNavigateCallback<>(first, activityClass, index));
        } else {
            first.showInfoDialog(first.getString(R.string.internet_config));
        }
    }

    /**
     * These static wrappers let listener classes reach the helper, tile reload and info dialog;
     * AppsListener, for example, uses getDb and reloadApps.
     */
    public static final AppDatabaseHelper getDb(First first) {
        return first.dbHelper;
    }

    public static final void reloadApps(First first) {
        first.loadApps();
    }

    public static final void openInfoDialog(First first, String message) {
        first.showInfoDialog(message);
    }
}
