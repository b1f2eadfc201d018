package said.benomar.SVT1S;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.database.ResourceIds;

@RunWith(RobolectricTestRunner.class)
public class FirstTest {
    @Test
    public void startShowsButtonsVersionAndHiddenTiles() {
        System.setProperty("ping.command", "false");
        First first = Robolectric.buildActivity(First.class).setup().get();
        int[] buttons = {ResourceIds._01_btn, ResourceIds._02_btn, ResourceIds._03_btn, ResourceIds._04_btn,
                ResourceIds._05_btn, ResourceIds._06_btn, ResourceIds._07_btn, ResourceIds._08_btn,
                ResourceIds.share_btn, ResourceIds.plus_btn, ResourceIds.level_btn, ResourceIds.rate_btn};
        for (int id : buttons) {
            Button button = first.findViewById(id);
            assertEquals(View.VISIBLE, button.getVisibility());
        }
        assertEquals("1.0", ((TextView) first.findViewById(ResourceIds.version)).getText().toString());
        for (View tile : first.views) {
            assertEquals(View.GONE, tile.getVisibility());
        }
        assertEquals("example.lessons.SVT1S", first.getPackageName());
    }
}
