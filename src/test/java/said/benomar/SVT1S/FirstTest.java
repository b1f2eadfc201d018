/*
 * Drives the start screen First through Robolectric. It checks the buttons and the ten app tiles,
 * the version check and its locked dialog, the tile, course and version sync from the data folder,
 * and the intents that the chapter, share, rate, plus and level buttons start. Online or offline
 * is chosen per test with online(). Documents and images must be written before start(), and
 * cached rows are inserted straight into the app's database. Dialog checks rely on Robolectric's
 * record of shown dialogs, and intent checks on its queue of started activities.
 */
package said.benomar.SVT1S;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import app.database.ResourceIds;

public class FirstTest extends Fixture {
    /**
     * This is the prefix of every store page URI the screens start; the pack or the app's own id
     * follows it.
     */
    static final String STORE = "market://details?id=";
    /**
     * The eight chapter buttons in branch order: index i opens the lesson list with extra br set
     * to i + 1.
     */
    static final int[] CHAPTERS = {ResourceIds._01_btn, ResourceIds._02_btn, ResourceIds._03_btn, ResourceIds._04_btn,
            ResourceIds._05_btn, ResourceIds._06_btn, ResourceIds._07_btn, ResourceIds._08_btn};

    /**
     * Expected texts are read from the app's own string resources, so these asserts follow any
     * change to the wording.
     */
    static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Only the version dialog has a close button, which tells it apart from the info dialog.
     * Returns null when no such dialog is showing.
     */
    static Dialog versionDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.btn_close) != null) {
                return dialog;
            }
        }
        return null;
    }

    /**
     * Offline with an empty database, no sync runs, so all ten tiles stay GONE while every button
     * is visible.
     */
    @Test
    public void startShowsButtonsVersionAndHiddenTiles() {
        online(false);
        First first = start();
        int[] others = {ResourceIds.share_btn, ResourceIds.plus_btn, ResourceIds.level_btn, ResourceIds.rate_btn};
        for (int[] ids : new int[][] {CHAPTERS, others}) {
            for (int id : ids) {
                assertEquals(View.VISIBLE, ((Button) first.findViewById(id)).getVisibility());
            }
        }
        assertEquals("1.0", ((TextView) first.findViewById(ResourceIds.version)).getText().toString());
        assertEquals(10, first.views.size());
        for (View tile : first.views) {
            assertEquals(View.GONE, tile.getVisibility());
        }
    }

    @Test
    public void versionDocumentsReplaceCachedRowsAndMatchingCodePasses() throws Exception {
        // The cached 0.9 row is replaced by the two synced codes. The check passes with rows 0.5
        // and 1.0 against the app's version 1.0.
        insert("tb_version", "version_code", "0.9");
        document("_svt1s_version", "v1", "code=0.5");
        document("_svt1s_version", "v2", "code=1.0");
        First first = start();
        assertEquals(List.of("0.5", "1.0"), names("tb_version"));
        assertTrue(first.versionOk);
        assertNull(versionDialog());
    }

    /**
     * Code 2.0 differs from version 1.0, so start shows the version dialog, which cannot be
     * cancelled.
     */
    @Test
    public void versionMismatchShowsLockedVersionDialogOnlineAndOffline() throws Exception {
        document("_svt1s_version", "v1", "code=2.0");
        start();
        Dialog dialog = versionDialog();
        assertTrue(dialogMessages().contains(string(R.string.check_version)));
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.dismiss();

        // The 2.0 row cached by the first start makes the check fail offline too, with no document
        // read.
        online(false);
        First first = start();
        assertFalse(first.versionOk);
        assertNotNull(versionDialog());
    }

    /**
     * Offline, an empty tb_version counts as a pass, and so do the cached rows 0.5 and 1.0.
     */
    @Test
    public void offlineVersionCheckPassesOnEmptyTableAndOnMatchingRow() {
        online(false);
        assertTrue(start().versionOk);
        insert("tb_version", "version_code", "0.5");
        insert("tb_version", "version_code", "1.0");
        assertTrue(start().versionOk);
        assertNull(versionDialog());
    }

    @Test
    public void versionDialogOpensStoreOrClosesApp() throws Exception {
        document("_svt1s_version", "v1", "code=2.0");
        First first = start();
        // OK starts the app's own store page. The dialog is still showing afterwards, since
        // versionDialog() finds it again for the close click, and close finishes First.
        versionDialog().findViewById(R.id.btn_ok).performClick();
        assertEquals(STORE + "example.lessons.SVT1S", nextStarted(first).getData().toString());
        versionDialog().findViewById(R.id.btn_close).performClick();
        assertTrue(first.isFinishing());
    }

    @Test
    public void onlineTilesShowDownloadedAppsAndSkipMissingImages() throws Exception {
        // The stale cached row is dropped by the online sync.
        insert("tb_apps", "apps_pack", "old.pack", "apps_name", "Old", "apps_order", "0");
        document("_svt1s_apps", "a1", "pack=p.one", "name=One", "image=one", "order=2");
        document("_svt1s_apps", "a2", "pack=p.two", "name=Two", "image=%", "order=1");
        // No image named missing is stored, so a3 gets no tile and no cached row; tile 2 stays
        // GONE.
        document("_svt1s_apps", "a3", "pack=p.three", "name=Three", "image=missing", "order=3");
        image("one");
        image("sciencecours");
        First first = start();
        String[] names = {"One", "Two"};
        String[] packs = {"p.one", "p.two"};
        for (int i = 0; i < 2; i++) {
            assertEquals(names[i], first.viewsTxt.get(i).getText().toString());
            assertEquals(packs[i], first.views.get(i).getTag());
            assertEquals(View.VISIBLE, first.views.get(i).getVisibility());
            assertNotNull(((BitmapDrawable) first.viewsImg.get(i).getDrawable()).getBitmap());
        }
        assertEquals(View.GONE, first.views.get(2).getVisibility());
        assertEquals(List.of("One", "Two"), names("tb_apps"));
    }

    /**
     * Both rows have empty image bytes and are inserted with order 2 first. Tile 0 still shows A,
     * so the cached rows are read by apps_order.
     */
    @Test
    public void tilesComeFromCachedRowsOfflineAndWhenTheQueryFails() {
        byte[] png = new byte[0];
        insert("tb_apps", "apps_pack", "p.b", "apps_name", "B", "apps_data_image", png, "apps_order", "2");
        insert("tb_apps", "apps_pack", "p.a", "apps_name", "A", "apps_data_image", png, "apps_order", "1");
        // Online with no documents folder, the query fails and the tiles come from the same cached
        // rows as offline.
        for (boolean online : new boolean[] {false, true}) {
            online(online);
            First first = start();
            assertEquals("A", first.viewsTxt.get(0).getText().toString());
            assertEquals("p.b", first.views.get(1).getTag());
            assertEquals(View.VISIBLE, first.views.get(1).getVisibility());
            assertEquals(View.GONE, first.views.get(2).getVisibility());
        }
    }

    /**
     * All 11 documents are cached, but only the ten tiles can show them; tile 9 gets App9. The
     * offline pass reads the rows cached by the online pass.
     */
    @Test
    public void elevenSyncedAppsFillTheTenTilesOnlineAndOffline() throws Exception {
        for (int i = 0; i < 11; i++) {
            document("_svt1s_apps", "a" + (10 + i), "pack=p" + i, "name=App" + i, "image=one", "order=" + (10 + i));
        }
        image("one");
        for (boolean online : new boolean[] {true, false}) {
            online(online);
            First first = start();
            assertEquals(11, names("tb_apps").size());
            for (View tile : first.views) {
                assertEquals(View.VISIBLE, tile.getVisibility());
            }
            assertEquals("App9", first.viewsTxt.get(9).getText().toString());
        }
    }

    @Test
    public void tileClickOpensStorePageOrDirectLink() throws Exception {
        document("_svt1s_apps", "a1", "pack=p.one", "name=One", "image=one", "order=1");
        // A pack that starts with % is opened as a direct link made of the text after it, not as a
        // store page.
        document("_svt1s_apps", "a2", "pack=%https://example.org/page", "name=Web", "image=one", "order=2");
        image("one");
        First first = start();
        first.views.get(0).performClick();
        assertEquals(STORE + "p.one", nextStarted(first).getData().toString());
        first.views.get(1).performClick();
        assertEquals("https://example.org/page", nextStarted(first).getData().toString());
    }

    /**
     * The courses document has 64 codes, so App.strings is filled from index 0 to 63 and tb_cours
     * holds 64 rows.
     */
    @Test
    public void onlineStartSyncsCourses() throws Exception {
        courses();
        First first = start();
        assertTrue(first.coursesLoaded);
        assertEquals("lesson_00", App.strings[0]);
        assertEquals("lesson_63", App.strings[63]);
        assertEquals(64, names("tb_cours").size());
    }

    /**
     * A cached tb_cours row is enough: title_id 5 fills App.strings[5], and no error dialog shows,
     * even though no document exists to query.
     */
    @Test
    public void cachedCoursesFillStringsWithoutQuery() {
        insert("tb_cours", "title_id", 5, "title_code", "x5");
        First first = start();
        assertTrue(first.coursesLoaded);
        assertEquals("x5", App.strings[5]);
        assertEquals(Collections.emptyList(), dialogMessages());
    }

    /**
     * Online with no courses document, the sync fails with the query's error text and
     * coursesLoaded stays false.
     */
    @Test
    public void courseSyncErrorsShowInfoDialogs() {
        First first = start();
        assertFalse(first.coursesLoaded);
        assertEquals(List.of("Error getting documents."), dialogMessages());
        first.dialog.dismiss();

        // Offline, the info dialog shows the internet_config text. A chapter click without courses
        // starts nothing and opens a second copy of the dialog, because the first was never
        // dismissed.
        online(false);
        first = start();
        assertEquals(List.of(string(R.string.internet_config)), dialogMessages());
        click(first, ResourceIds._01_btn);
        assertNull(nextStarted(first));
        assertEquals(List.of(string(R.string.internet_config), string(R.string.internet_config)), dialogMessages());
    }

    /**
     * The info dialog's OK button dismisses it.
     */
    @Test
    public void infoDialogOkDismissesIt() {
        online(false);
        First first = start();
        first.dialog.findViewById(R.id.btn_ok).performClick();
        assertFalse(first.dialog.isShowing());
    }

    /**
     * With courses synced, each chapter button starts MainActivity with extra br holding its
     * branch number, 1 to 8.
     */
    @Test
    public void chapterButtonsOpenLessonsWithTheirBranch() throws Exception {
        courses();
        First first = start();
        for (int i = 0; i < 8; i++) {
            click(first, CHAPTERS[i]);
            Intent intent = nextStarted(first);
            assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(i + 1, intent.getIntExtra("br", 0));
        }
    }

    /**
     * The start's error dialog is dismissed first, then the documents are written. A chapter click
     * then syncs the courses and the tiles before opening branch 3.
     */
    @Test
    public void chapterButtonWithoutCoursesSyncsThenOpensLessons() throws Exception {
        First first = start();
        first.dialog.dismiss();
        courses();
        document("_svt1s_apps", "a1", "pack=p.one", "name=One", "image=one", "order=1");
        image("one");
        click(first, ResourceIds._03_btn);
        assertTrue(first.coursesLoaded);
        assertEquals(64, names("tb_cours").size());
        assertEquals(View.VISIBLE, first.views.get(0).getVisibility());
        assertEquals(3, nextStarted(first).getIntExtra("br", 0));
    }

    @Test
    public void shareOpensChooserWithStoreLink() {
        First first = start();
        click(first, ResourceIds.share_btn);
        Intent chooser = nextStarted(first);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps a plain-text send intent whose text holds the app's store link.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(string(R.string.title_share), send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=example.lessons.SVT1S"));
    }

    /**
     * Rate opens a view intent on the app's own store page.
     */
    @Test
    public void rateOpensOwnStorePage() {
        First first = start();
        click(first, ResourceIds.rate_btn);
        Intent intent = nextStarted(first);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(STORE + "example.lessons.SVT1S", intent.getData().toString());
    }

    @Test
    public void storeLinksWithoutHandlerShowToast() throws Exception {
        // With activity checks on, Robolectric rejects intents that no activity can handle. The
        // rate button, the tile and the version OK button each fall back to the same toast, giving
        // three in all.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        document("_svt1s_version", "v1", "code=2.0");
        document("_svt1s_apps", "a1", "pack=p.one", "name=One", "image=one", "order=1");
        image("one");
        First first = start();
        click(first, ResourceIds.rate_btn);
        first.views.get(0).performClick();
        versionDialog().findViewById(R.id.btn_ok).performClick();
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals("Impossible to find an application for the market", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Plus and level start AppPlus and AppLevel, and each screen can be built from the intent it
     * was started with.
     */
    @Test
    public void plusAndLevelButtonsOpenAppLists() {
        First first = start();
        int[] buttons = {ResourceIds.plus_btn, ResourceIds.level_btn};
        List<Class<? extends Activity>> screens = List.of(AppPlus.class, AppLevel.class);
        for (int i = 0; i < 2; i++) {
            click(first, buttons[i]);
            Intent intent = nextStarted(first);
            assertEquals(screens.get(i).getName(), intent.getComponent().getClassName());
            assertNotNull(Robolectric.buildActivity(screens.get(i), intent).setup().get());
        }
    }
}
