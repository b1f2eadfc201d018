/*
 * Replaces the cached version list in tb_version with the codes from a successful Firestore query
 * and checks them against the version shown on screen. Each document's "code" value is stored as
 * text and compared with the version TextView. If none matches and versionOk is still false, the
 * activity shows the check_version dialog. A failed task changes nothing.
 */
package app.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.TextView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import said.benomar.SVT1S.First;
import said.benomar.SVT1S.R;

public final class VersionCheckListener<TResult> implements OnCompleteListener<QuerySnapshot> {
    public final First first;

    public VersionCheckListener(First first) {
        this.first = first;
    }

    @Override
    public final void onComplete(Task<QuerySnapshot> result) {
        if (result.isSuccessful()) {
            // A null where clause deletes every row, so the table holds only this query's codes
            // afterwards.
            First.getDb(first).getWritableDatabase().delete("tb_version ", null, null);
            for (QueryDocumentSnapshot document : result.getResult()) {
                // A document without "code" yields the text "null", which is stored and compared
                // like any other value.
                String versionCode = String.valueOf(document.getData().get("code"));
                SQLiteOpenHelper helper = First.getDb(first);
                ContentValues values = new ContentValues();
                values.put("version_code", versionCode);
                helper.getWritableDatabase().insert("tb_version ", null, values);
                TextView version = (TextView) first.findCachedViewById(ResourceIds.version);
                if (versionCode.equals(version.getText())) {
                    // This only ever sets the flag to true, so a true left from earlier also skips
                    // the dialog below.
                    first.versionOk = true;
                }
            }
            First first = this.first;
            // The dialog appears only after all documents have been checked.
            if (!first.versionOk) {
                String string = this.first.getString(R.string.check_version);
                first.showVersionDialog(string);
            }
        }
    }
}
