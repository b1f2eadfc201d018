package said.benomar.SVT1S;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start (Robolectric is the app's host here, started by `mvn -B test -Dtest=Launch`): launches
 * First online against the Firebase replacement's data folder, runs the main looper until the
 * startup work has landed, and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void launch() {
        First first = Robolectric.buildActivity(First.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + first.getPackageName() + " start screen ==");
        print(first.findViewById(android.R.id.content));
        // Only the latest dialog is printed, and only while it is showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog: " + ((TextView) dialog.findViewById(R.id.message)).getText());
        }
    }

    /**
     * Hidden views are skipped together with their children. Only TextViews are printed, Buttons
     * included, with groups walked depth first.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            System.out.println(view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
