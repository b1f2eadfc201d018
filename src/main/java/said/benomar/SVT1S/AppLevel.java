/*
 * Shows up to ten entries from the local SQLite table tb_apps_level, sorted by apps_level_order.
 * onCreate gathers ten slots, each a layout, an image and a text view, into three lists that share
 * the same index. It hides every slot, then fills one slot per row and makes that slot visible.
 * When the rows run out or all ten slots are full, it closes the cursor, gives each slot a click
 * listener that carries its index, and makes back2 go back. findCachedView keeps each findViewById
 * result so later lookups skip the search.
 */
package said.benomar.SVT1S;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.storage.FirebaseStorage;

import androidx.appcompat.app.AppCompatActivity;

import app.database.AppDatabaseHelper;
import app.database.AppLevelClickListener;
import app.database.ResourceIds;

import java.util.ArrayList;
import java.util.HashMap;

public final class AppLevel extends AppCompatActivity {
    /**
     * The three lists must stay in step: slot n is adLayouts[n], adImages[n] and adTexts[n].
     */
    public ArrayList<View> adLayouts = new ArrayList<View>();
    public ArrayList<TextView> adTexts = new ArrayList<TextView>();
    public ArrayList<ImageView> adImages = new ArrayList<ImageView>();
    public AppDatabaseHelper database;
    /**
     * Lazily created by findCachedView; it maps a view id to the View found for it.
     */
    public HashMap viewCache;
    public Cursor cursor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_app_level);
        Context applicationContext = this.getApplicationContext();

        this.database = new AppDatabaseHelper(applicationContext);
        FirebaseStorage.getInstance();

        // add(index, ...) with an index equal to the list size appends, so indexes 0 to 9 must be
        // added in this order or the call throws IndexOutOfBoundsException.
        this.adLayouts.add(0, (LinearLayout) findCachedView(ResourceIds.ads1));
        this.adImages.add(0, (ImageView) findCachedView(ResourceIds.ads1_img));
        this.adTexts.add(0, (TextView) findCachedView(ResourceIds.ads1_txt));

        this.adLayouts.add(1, (LinearLayout) findCachedView(ResourceIds.ads2));
        this.adImages.add(1, (ImageView) findCachedView(ResourceIds.ads2_img));
        this.adTexts.add(1, (TextView) findCachedView(ResourceIds.ads2_txt));

        this.adLayouts.add(2, (LinearLayout) findCachedView(ResourceIds.ads3));
        this.adImages.add(2, (ImageView) findCachedView(ResourceIds.ads3_img));
        this.adTexts.add(2, (TextView) findCachedView(ResourceIds.ads3_txt));

        this.adLayouts.add(3, (LinearLayout) findCachedView(ResourceIds.ads4));
        this.adImages.add(3, (ImageView) findCachedView(ResourceIds.ads4_img));
        this.adTexts.add(3, (TextView) findCachedView(ResourceIds.ads4_txt));

        this.adLayouts.add(4, (LinearLayout) findCachedView(ResourceIds.ads5));
        this.adImages.add(4, (ImageView) findCachedView(ResourceIds.ads5_img));
        this.adTexts.add(4, (TextView) findCachedView(ResourceIds.ads5_txt));

        this.adLayouts.add(5, (LinearLayout) findCachedView(ResourceIds.ads6));
        this.adImages.add(5, (ImageView) findCachedView(ResourceIds.ads6_img));
        this.adTexts.add(5, (TextView) findCachedView(ResourceIds.ads6_txt));

        this.adLayouts.add(6, (LinearLayout) findCachedView(ResourceIds.ads7));
        this.adImages.add(6, (ImageView) findCachedView(ResourceIds.ads7_img));
        this.adTexts.add(6, (TextView) findCachedView(ResourceIds.ads7_txt));

        this.adLayouts.add(7, (LinearLayout) findCachedView(ResourceIds.ads8));
        this.adImages.add(7, (ImageView) findCachedView(ResourceIds.ads8_img));
        this.adTexts.add(7, (TextView) findCachedView(ResourceIds.ads8_txt));

        this.adLayouts.add(8, (LinearLayout) findCachedView(ResourceIds.ads9));
        this.adImages.add(8, (ImageView) findCachedView(ResourceIds.ads9_img));
        this.adTexts.add(8, (TextView) findCachedView(ResourceIds.ads9_txt));

        this.adLayouts.add(9, (LinearLayout) findCachedView(ResourceIds.ads10));
        this.adImages.add(9, (ImageView) findCachedView(ResourceIds.ads10_img));
        this.adTexts.add(9, (TextView) findCachedView(ResourceIds.ads10_txt));

        // Must follow the ten adds, since hideAds reads positions 0 to 9; slots with no row stay
        // hidden.
        this.hideAds();
        SQLiteDatabase db = this.database.getWritableDatabase();
        // Columns are read by position below: 0 becomes the tag, 1 the label, 3 the image bytes.
        Cursor c = db.rawQuery("select * from tb_apps_level  ORDER BY apps_level_order ASC", null);
        this.cursor = c;
        c.getCount();
        this.hideAds();
        int i = 0;

        Cursor data;
        // Fill one slot per row, then wire up the click handlers.
        while (true) {
            // Only the first ten rows fill slots; later rows stay in the table without a slot.
            if (i > 9 || !this.cursor.moveToNext()) {
                this.cursor.close();
                for (int index = 0; index <= 9; ++index) {
                    // Every slot gets a listener, hidden ones too: with 4 rows, slots 0 to 3 show,
                    // and 4 to 9 stay gone but still have listeners.
                    this.adLayouts.get(index).setOnClickListener(new AppLevelClickListener(this, index));
                }

                ((TextView) findCachedView(ResourceIds.back2)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        AppLevel.this.getOnBackPressedDispatcher().onBackPressed();
                    }
                });
                return;
            }

            TextView txt = adTexts.get(i);
            data = this.cursor;
            txt.setText(data.getString(1));
            View linearLayout = this.adLayouts.get(i);
            data = this.cursor;
            // The tag keeps the column-0 value attached to the view after the cursor is closed.
            linearLayout.setTag(data.getString(0));
            data = this.cursor;
            byte[] img = data.getBlob(3);
            // Column 3 must hold a blob, because img.length is read at once; bytes that
            // BitmapFactory cannot decode give a null bitmap and an empty image.
            Bitmap bmp = BitmapFactory.decodeByteArray(img, 0, img.length);
            adImages.get(i).setImageBitmap(bmp);
            linearLayout = this.adLayouts.get(i);
            // A slot is shown only after its text, tag and image are set.
            linearLayout.setVisibility(View.VISIBLE);
            // With 12 rows, i reaches 10 after the tenth row and the i > 9 check ends the loop, so
            // rows 11 and 12 are never read.
            ++i;
        }
    }

    /**
     * The first call for an id runs findViewById and stores the result; later calls return the
     * stored view. A null result is stored too, but it fails the null check, so that id is
     * searched again each time.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        Object cachedView = this.viewCache.get(id);
        if (cachedView == null) {
            cachedView = findViewById(id);
            this.viewCache.put(id, cachedView);
        }

        return (View) cachedView;
    }

    /**
     * The loop covers positions 0 to 9, so it needs all ten slots in adLayouts.
     */
    public final void hideAds() {
        int i = 0;

        for (int index = i; index <= 9; ++index) {
            View linearLayout = this.adLayouts.get(index);
            // GONE also removes the slot from layout, so hidden slots take up no space.
            linearLayout.setVisibility(View.GONE);
        }

    }
}
