/*
 * Opens the store page for the app whose package name is the tag of the AppPlus ad layout at the
 * given position. A long toast is shown when no installed activity can handle the market link.
 */
package app.database;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import said.benomar.SVT1S.AppPlus;

public final class AppPlusClickListener implements View.OnClickListener {
    public final AppPlus appPlus;
    public final int position;

    public AppPlusClickListener(AppPlus appPlus, int position) {
        this.appPlus = appPlus;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        Object o = appPlus.adLayouts.get(this.position);
        // The tag must be set on that layout before a click, and its toString() is used as the
        // package id.
        String packName = ((View) o).getTag().toString();
        Uri uri = Uri.parse("market://details?id=" + packName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            appPlus.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(appPlus, "Impossible to find an application for the market", Toast.LENGTH_LONG).show();
        }
    }
}
