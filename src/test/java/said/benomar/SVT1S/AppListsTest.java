/*
 * Tests the two app-list screens opened from First's plus and level buttons. An online start
 * replaces the cached tb_apps_plus and tb_apps_level rows with the documents written into the
 * test's data folder. Each screen then shows those rows in a fixed set of slots and hides the
 * slots left over. A slot click starts the store page for the slot's tag. Each test writes its
 * documents and images before start() or before building a screen, because the sync and the table
 * read happen while the activity is set up.
 */
package said.benomar.SVT1S;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import app.database.ResourceIds;

public class AppListsTest extends Fixture {
    @Test
    public void onlineStartRefillsPlusAndLevelTables() throws Exception {
        // This stale row must be gone after start, which shows the sync replaces the table instead
        // of adding to it.
        insert("tb_apps_plus", "apps_plus_pack", "old.pack", "apps_plus_name", "Old");
        document("_svt1s_apps_plus", "p1", "pack=p.one", "name=One", "image=one", "order=1");
        // image() never stores an image named missing, so this document is left out and
        // tb_apps_plus ends up holding only One.
        document("_svt1s_apps_plus", "p2", "pack=p.two", "name=Two", "image=missing", "order=2");
        document("_svt1s_apps_level", "l1", "pack=l.one", "name=Level one", "image=one", "order=1");
        document("_svt1s_apps_level", "l2", "pack=l.two", "name=Level two", "image=one", "order=2");
        image("one");
        start();
        assertEquals(List.of("One"), names("tb_apps_plus"));
        assertEquals(List.of("Level one", "Level two"), names("tb_apps_level"));
    }

    @Test
    public void appListsShowRowsInOrderOpenStorePagesAndGoBack() throws Exception {
        // These are written with order 2 before order 1, so First can only land in slot 0 if the
        // screen sorts by the order field.
        document("_svt1s_apps_plus", "p1", "pack=p.second", "name=Second", "image=one", "order=2");
        document("_svt1s_apps_plus", "p2", "pack=p.first", "name=First", "image=one", "order=1");
        document("_svt1s_apps_level", "l1", "pack=l.one", "name=Level one", "image=one", "order=1");
        image("one");
        First first = start();
        click(first, ResourceIds.plus_btn);
        AppPlus plus = Robolectric.buildActivity(AppPlus.class, nextStarted(first)).setup().get();
        // The plus screen has 20 slot layouts even though only two rows exist; slots from index 2
        // on stay GONE.
        assertEquals(20, plus.adLayouts.size());
        assertEquals("First", plus.adTexts.get(0).getText().toString());
        assertEquals("p.second", plus.adLayouts.get(1).getTag());
        assertEquals(View.VISIBLE, plus.adLayouts.get(1).getVisibility());
        assertEquals(View.GONE, plus.adLayouts.get(2).getVisibility());
        plus.adLayouts.get(0).performClick();
        assertEquals("market://details?id=p.first", nextStarted(plus).getData().toString());
        click(plus, ResourceIds.back2);
        assertTrue(plus.isFinishing());

        click(first, ResourceIds.level_btn);
        AppLevel level = Robolectric.buildActivity(AppLevel.class, nextStarted(first)).setup().get();
        assertEquals("Level one", level.adTexts.get(0).getText().toString());
        assertEquals(View.GONE, level.adLayouts.get(1).getVisibility());
        level.adLayouts.get(0).performClick();
        assertEquals("market://details?id=l.one", nextStarted(level).getData().toString());
        click(level, ResourceIds.back2);
        assertTrue(level.isFinishing());
    }

    @Test
    public void appListsFillEverySlotWhenTheTablesHoldMoreRows() {
        // This writes 21 rows straight into the cache, one more than the plus screen's 20 slots,
        // so the extra row must not stop every slot from filling. Orders 10 to 30 keep the
        // insertion order, so slot 19 gets Plus19 and level slot 9 gets Level9.
        for (int i = 0; i < 21; i++) {
            // The image bytes are empty, and the row still fills a visible slot.
            insert("tb_apps_plus", "apps_plus_pack", "p" + i, "apps_plus_name", "Plus" + i, "apps_plus_data_image", new byte[0], "apps_plus_order", 10 + i);
            insert("tb_apps_level", "apps_level_pack", "l" + i, "apps_level_name", "Level" + i, "apps_level_data_image", new byte[0], "apps_level_order", 10 + i);
        }
        AppPlus plus = Robolectric.buildActivity(AppPlus.class).setup().get();
        assertEquals("Plus19", plus.adTexts.get(19).getText().toString());
        assertEquals(View.VISIBLE, plus.adLayouts.get(19).getVisibility());
        AppLevel level = Robolectric.buildActivity(AppLevel.class).setup().get();
        assertEquals("Level9", level.adTexts.get(9).getText().toString());
        assertEquals(View.VISIBLE, level.adLayouts.get(9).getVisibility());
    }
}
