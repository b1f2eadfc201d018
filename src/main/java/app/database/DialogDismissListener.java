/*
 * Closes the First activity's dialog on click, reading the field at click time so whichever dialog
 * is stored then is dismissed.
 */
package app.database;

import android.app.Dialog;
import android.view.View;

import said.benomar.SVT1S.First;

public final class DialogDismissListener implements View.OnClickListener {
    public final First activity;

    public DialogDismissListener(First activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Dialog dialog = activity.dialog;
        dialog.dismiss();
    }
}
