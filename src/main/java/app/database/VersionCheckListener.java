package app.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.TextView;

import e.b.d.l.p;
import e.b.d.l.q;

import said.benomar.SVT1S.First;
import said.benomar.SVT1S.R;

/**
 * Replaces the cached version rows with those from the query result and sets versionOk when any
 * code matches the displayed version.
 */
public final class VersionCheckListener<TResult> implements e.b.b.a.j.e_2<q> {
    public final First first;

    public VersionCheckListener(First first) {
        this.first = first;
    }

    @Override
    public final void a(e.b.b.a.j.i_2<q> result) {
        if (result.o()) {
            // The table is cleared first so rows from earlier checks do not pile up.
            First.db(first).getWritableDatabase().delete("tb_version ", null, null);
            for (p document : result.l()) {
                String versionCode = String.valueOf(document.b().get("code"));
                SQLiteOpenHelper helper = First.db(first);
                ContentValues values = new ContentValues();
                values.put("version_code", versionCode);
                helper.getWritableDatabase().insert("tb_version ", null, values);
                TextView version = (TextView) first._$_findCachedViewById(ResourceIds.version);
                // Compares against the text on screen, so the version view must be filled before
                // this runs.
                if (versionCode.equals(version.getText())) {
                    first.versionOk = true;
                }
            }
            First first = this.first;
            // versionOk is never reset here; once true it stays true for the activity.
            if (!first.versionOk) {
                String string = this.first.getString(R.string.check_version);
                first.showVersionDialog(string);
            }
        }
    }
}
