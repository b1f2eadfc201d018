/*
 * Keeps a local SQLite store of five tables: three app lists (package key, name, image path, image
 * bytes, order), a title table keyed by integer id, and a single-column version table. The
 * framework calls onCreate when the file is first opened and onUpgrade when the stored schema
 * version is older than the one given to the constructor; insertTitle then adds rows through a
 * writable handle.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class AppDatabaseHelper extends SQLiteOpenHelper {
    public AppDatabaseHelper(Context context) {
        // Schema version 1 with the default cursor factory; raising this number makes the next
        // open run onUpgrade.
        super(context, "dataBase.db ", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        if (database != null) {
            database.execSQL("create table tb_apps (apps_pack TEXT PRIMARY KEY, apps_name TEXT,apps_image TEXT,apps_data_image BLOB, apps_order TEXT)");
        }
        if (database != null) {
            database.execSQL("create table tb_apps_plus (apps_plus_pack TEXT PRIMARY KEY, apps_plus_name TEXT,apps_plus_image TEXT,apps_plus_data_image BLOB, apps_plus_order TEXT)");
        }
        if (database != null) {
            database.execSQL("create table tb_apps_level (apps_level_pack TEXT PRIMARY KEY, apps_level_name TEXT,apps_level_image TEXT,apps_level_data_image BLOB, apps_level_order TEXT)");
        }
        if (database != null) {
            database.execSQL("create table tb_cours (title_id INTEGER PRIMARY KEY, title_code TEXT)");
        }
        if (database != null) {
            database.execSQL("create table tb_version (version_code TEXT )");
        }
    }

    /**
     * Drops every table and rebuilds it empty, so all stored rows are lost on any version
     * increase.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        if (database != null) {
            database.execSQL("DROP TABLE IF EXISTS tb_apps ");
        }
        if (database != null) {
            database.execSQL("DROP TABLE IF EXISTS tb_apps_plus ");
        }
        if (database != null) {
            database.execSQL("DROP TABLE IF EXISTS tb_apps_level ");
        }
        if (database != null) {
            database.execSQL("DROP TABLE IF EXISTS tb_cours ");
        }
        if (database != null) {
            database.execSQL("DROP TABLE IF EXISTS tb_version ");
        }
        onCreate(database);
    }

    /**
     * insert returns -1 on failure instead of throwing, so a repeated titleId, which breaks the
     * primary key, leaves the existing row and is ignored.
     */
    public final void insertTitle(int titleId, String titleCode) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("title_id", Integer.valueOf(titleId));
        contentValues.put("title_code", titleCode);
        getWritableDatabase().insert("tb_cours ", null, contentValues);
    }
}
