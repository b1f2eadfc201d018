/*
 * Stores one downloaded app entry in tb_apps once a byte download succeeds, keeping the bytes as
 * the image blob, and fills the matching tile on the First activity. The row values come from the
 * constructor, except the image name, which is read from the shared holder. After the insert,
 * indexes 0 to 9 also get the tile's text, tag, visibility and bitmap.
 */
package app.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.google.android.gms.tasks.OnSuccessListener;

import said.benomar.SVT1S.First;

import kotlin.jvm.internal.Ref;

public final class AppInsertListener<TResult> implements OnSuccessListener<byte[]> {
    public final First activity;
    public final String packName;
    public final String appName;
    /**
     * Shared mutable holder, so a value written into it after construction but before success is
     * the one that ends up in the row.
     */
    public final Ref.ObjectRef<String> imageHolder;
    public final String order;
    public final int index;

    public AppInsertListener(First activity, String packName, String appName, Ref.ObjectRef<String> imageHolder, String order, int index) {
        this.activity = activity;
        this.packName = packName;
        this.appName = appName;
        this.imageHolder = imageHolder;
        this.order = order;
        this.index = index;
    }

    @Override
    public void onSuccess(byte[] data) {
        SQLiteOpenHelper helper = First.getDb(activity);
        ContentValues values = new ContentValues();
        values.put("apps_pack", packName);
        values.put("apps_name", appName);
        // The image name comes from the holder's element at callback time, not at construction.
        values.put("apps_image", imageHolder.element);
        values.put("apps_data_image", data);
        values.put("apps_order", order);
        helper.getWritableDatabase().insert("tb_apps ", null, values);
        // The row is kept, but only the first ten results have a tile.
        if (index > 9) return;
        // For index 0 to 9, each of viewsTxt, views and viewsImg needs an entry at that position,
        // since all three are read in parallel.
        activity.viewsTxt.get(index).setText(appName);
        // The package name tag is what FirstClickListener reads back on a tap.
        activity.views.get(index).setTag(packName);
        activity.views.get(index).setVisibility(View.VISIBLE);
        // Decodes the same bytes that were just stored, so the tile and the saved blob show the
        // same image.
        Bitmap image = BitmapFactory.decodeByteArray(data, 0, data.length);
        activity.viewsImg.get(index).setImageBitmap(image);
    }
}
