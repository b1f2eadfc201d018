/*
 * Runs one of twelve click actions, picked by the integer given at construction, and every branch
 * casts the stored activity to First. Actions 0 and 1 start AppPlus and AppLevel. Action 2 opens
 * this app's store page through a market URI and shows a toast if nothing can open it. Actions 3
 * to 10 open MainActivity with an integer extra "br" equal to the action minus two, going through
 * First.fetchCoursesAndOpen while First.coursesLoaded is false. Action 11 shares a text link
 * through a chooser, and any other action throws at click time.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import said.benomar.SVT1S.AppLevel;
import said.benomar.SVT1S.AppPlus;
import said.benomar.SVT1S.First;
import said.benomar.SVT1S.MainActivity;
import said.benomar.SVT1S.R;

public final class MenuClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Only 0 to 11 are handled, and any other value is accepted
     * here but fails when the view is clicked.
     */
    public final int action;
    /**
     * Typed as Object, but every branch casts it to First, so a different type is only caught as a
     * ClassCastException on the first click, not at construction.
     */
    public final Object activity;

    public MenuClickListener(int action, Object activity) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                // Explicit intent naming the target class directly, started from the same First
                // instance that serves as its context.
                Intent intent1 = new Intent((First) activity, AppPlus.class);
                ((First) activity).startActivity(intent1);
                return;
            }
            case 1: {
                Intent intent1 = new Intent((First) activity, AppLevel.class);
                ((First) activity).startActivity(intent1);
                return;
            }
            case 2: {
                // Tries to go to the playstore, if not found, opens Toast to say that there is no app to proceed
                Uri uri;
                Intent intent;
                // Built from the running package name, so the URI always points at this app's own
                // listing.
                uri = Uri.parse("market://details?id=" + ((First) activity).getPackageName());
                intent = new Intent(Intent.ACTION_VIEW, uri);
                // startActivity throws ActivityNotFoundException when no installed app handles the
                // market scheme, and catching it keeps the click from crashing the activity.
                try {
                    ((First) activity).startActivity(intent);
                } catch (ActivityNotFoundException e) { // if the market doesn't open, show a toast
                    Toast.makeText((First) activity, "Impossible to find an application for the market", Toast.LENGTH_LONG).show();
                }
                return;
            }
            case 3: {
                // displays MainActivity with "br" = 1
                First first = (First) activity;
                // The flag chooses between two paths that carry the same number. While it is
                // false, the number is handed to First.fetchCoursesAndOpen along with
                // MainActivity.class instead of starting the activity here.
                if (!first.coursesLoaded) {
                    First.fetchCoursesAndOpen(first, MainActivity.class, 1);
                } else { // courses already loaded: open MainActivity directly
                    Intent intent = new Intent(first, MainActivity.class);
                    intent.putExtra("br", 1);
                    first.startActivity(intent);
                }
                return;
            }
            case 4: {
                // displays MainActivity with "br" = 2
                First first = (First) activity;
                if (!first.coursesLoaded) {
                    First.fetchCoursesAndOpen(first, MainActivity.class, 2);
                } else { // courses already loaded: open MainActivity directly
                    Intent intent = new Intent(first, MainActivity.class);
                    intent.putExtra("br", 2);
                    first.startActivity(intent);
                }
                return;
            }
            case 5: {
                // displays MainActivity with "br" = 3
                First first = (First) activity;
                // Example: action 5 maps to 3. With coursesLoaded false this calls
                // fetchCoursesAndOpen(first, MainActivity.class, 3), and with it true the same 3
                // goes in as the "br" extra below.
                if (!first.coursesLoaded) {
                    First.fetchCoursesAndOpen(first, MainActivity.class, 3);
                } else { // courses already loaded: open MainActivity directly
                    Intent intent = new Intent(first, MainActivity.class);
                    intent.putExtra("br", 3);
                    first.startActivity(intent);
                }
                return;
            }
            case 6: {
                // displays MainActivity with "br" = 4
                First first = (First) activity;
                if (!first.coursesLoaded) {
                    First.fetchCoursesAndOpen(first, MainActivity.class, 4);
                } else { // courses already loaded: open MainActivity directly
                    Intent intent = new Intent(first, MainActivity.class);
                    intent.putExtra("br", 4);
                    first.startActivity(intent);
                }
                return;
            }
            case 7: {
                // displays MainActivity with "br" = 5
                First first = (First) activity;
                if (!first.coursesLoaded) {
                    First.fetchCoursesAndOpen(first, MainActivity.class, 5);
                } else { // courses already loaded: open MainActivity directly
                    Intent intent = new Intent(first, MainActivity.class);
                    intent.putExtra("br", 5);
                    first.startActivity(intent);
                }
                return;
            }
            case 8: {
                // displays MainActivity with "br" = 6
                First first = (First) activity;
                if (!first.coursesLoaded) {
                    // Same pattern as the cases above: action 8 minus two gives 6, the value
                    // passed in both branches.
                    First.fetchCoursesAndOpen(first, MainActivity.class, 6);
                } else { // courses already loaded: open MainActivity directly
                    Intent intent = new Intent(first, MainActivity.class);
                    intent.putExtra("br", 6);
                    first.startActivity(intent);
                }
                return;
            }
            case 9: {
                // displays MainActivity with "br" = 7
                First first = (First) activity;
                if (!first.coursesLoaded) {
                    First.fetchCoursesAndOpen(first, MainActivity.class, 7);
                } else { // courses already loaded: open MainActivity directly
                    Intent intent = new Intent(first, MainActivity.class);
                    intent.putExtra("br", 7);
                    first.startActivity(intent);
                }
                return;
            }
            case 10: {
                // displays MainActivity with "br" = 8
                First first = (First) activity;
                if (!first.coursesLoaded) {
                    // Last branch of the action-minus-two mapping, so the highest "br" value sent
                    // is 8.
                    First.fetchCoursesAndOpen(first, MainActivity.class, 8);
                } else { // courses already loaded: open MainActivity directly
                    Intent intent = new Intent(first, MainActivity.class);
                    intent.putExtra("br", 8);
                    first.startActivity(intent);
                }
                return;
            }
            case 11: {
                // One string resource serves as the subject here, the start of the body and the
                // chooser title.
                String shareSubText = ((First) activity).getString(R.string.title_share);
                // The body is the share title, a newline and a web store link built from the
                // package name. This link uses https so any receiving app can open it, unlike the
                // market URI in action 2.
                String shareBodyText = ((First) activity).getString(R.string.title_share)
                        + "\n https://play.google.com/store/apps/details?id=" + ((First) activity).getPackageName();
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, shareSubText);
                intent.putExtra(Intent.EXTRA_TEXT, shareBodyText);
                // Replaces any existing flags on the send intent with only FLAG_ACTIVITY_NEW_TASK
                // before it is wrapped by the chooser.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                First first = (First) activity;
                // createChooser wraps the send intent, so the user picks a target app each time
                // instead of a default being used.
                first.startActivity(Intent.createChooser(intent, first.getString(R.string.title_share)));
                return;
            }
            default:
                // Throwing null raises a NullPointerException, so an unknown action surfaces only
                // when the view is clicked.
                throw null;
        }
    }
}
