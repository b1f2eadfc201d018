/*
 * Writes one row into tb_apps_plus when a byte download succeeds, storing the downloaded bytes as
 * the image blob. All other columns come from values captured at construction. Unlike
 * AppInsertListener it touches no views, and its image name is fixed up front.
 */
package app.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.android.gms.tasks.OnSuccessListener;

import said.benomar.SVT1S.First;

public final class AppPlusInsertListener<TResult> implements OnSuccessListener<byte[]> {
    public final First activity;
    public final String packName;
    public final String name;
    public final String image;
    public final String order;

    public AppPlusInsertListener(First activity, String packName, String name, String image, String order) {
        this.activity = activity;
        this.packName = packName;
        this.name = name;
        this.image = image;
        this.order = order;
    }

    @Override
    public void onSuccess(byte[] bytes) {
        // The database helper comes from First, so every insert goes through the activity's single
        // helper.
        SQLiteOpenHelper helper = First.getDb(activity);
        ContentValues values = new ContentValues();
        values.put("apps_plus_pack", packName);
        values.put("apps_plus_name", name);
        values.put("apps_plus_image", image);
        // The blob column holds the raw downloaded bytes without decoding or resizing.
        values.put("apps_plus_data_image", bytes);
        values.put("apps_plus_order", order);
        helper.getWritableDatabase().insert("tb_apps_plus ", null, values);
    }
}
