/*
 * Opens the link behind a First tile when it is tapped, using the tile's tag either as a direct
 * URI or as a store package name. A long toast is shown when no activity can handle the resulting
 * URI.
 */
package app.database;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import said.benomar.SVT1S.First;

public final class FirstClickListener implements View.OnClickListener {
    public final First activity;
    public final int position;

    public FirstClickListener(First activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        Object o = this.activity.views.get(this.position);
        // AppInsertListener sets this tag; an empty tag would make charAt(0) throw before any
        // intent is built.
        String packName = ((View) o).getTag().toString();
        // A leading '%' marks a direct link; otherwise the tag is a store package name.
        if (packName.charAt(0) == '%') {
            // Strips only the marker, so "%" followed by a URI yields that URI unchanged.
            packName = packName.substring(1);
        } else {
            packName = "market://details?id=".concat(String.valueOf(packName));
        }
        Uri uri = Uri.parse(packName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            this.activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this.activity, "Impossible to find an application for the market", Toast.LENGTH_LONG).show();
        }
    }
}
