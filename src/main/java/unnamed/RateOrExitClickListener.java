/*
 * Handles a click by one of two actions picked at construction, acting on an activity that must be
 * a First. Action 0 opens this app's store listing through a market URI and shows a toast when no
 * app can handle it. Action 1 closes the activity together with the activities below it in the
 * task that share its affinity.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import said.benomar.SVT1S.First;

public final class RateOrExitClickListener implements View.OnClickListener {
    public final int action;
    public final Object activity;

    public RateOrExitClickListener(int action, Object activity) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                Uri uri = Uri.parse("market://details?id=" + ((First) activity).getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    ((First) activity).startActivity(intent);
                } catch (ActivityNotFoundException e) { // if the market doesn't open, show a toast
                    Toast.makeText((First) activity, "Impossible to find an application for the market", Toast.LENGTH_LONG).show();
                }
                return;
            }
            case 1:
                ((First) activity).finishAffinity();
                return;
            default:
                // Throwing null raises a NullPointerException, so any action other than 0 or 1
                // fails at click time.
                throw null;
        }
    }
}
