/*
 * Tests the lesson list MainActivity and the lesson page LessonDetail that follow a chapter click
 * on First. The ad classes built here come into play too: AdLoader posts a native ad with headline
 * Test ad to the main looper, InterstitialAd reports loaded after loadAd, and show() clears that
 * flag. So isLoaded() reveals whether a click showed the interstitial. Most tests go through
 * chapterOne(), which needs synced courses and an idle looper before the list and its ad are in
 * place.
 */
package said.benomar.SVT1S;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import app.database.Lesson;
import app.database.ResourceIds;

/** A tall screen, so that the rows below the native ad are laid out. */
@Config(qualifiers = "h2000dp")
public class LessonsTest extends Fixture {
    /**
     * The heading expected on both screens for branch 1.
     */
    static final String CHAPTER_1 = "Expression, stabilité et variation du patrimoine génétique";

    /** Starts First with synced courses and follows the click on chapter button 1. */
    ActivityController<MainActivity> chapterOne() throws Exception {
        // The courses must be written before start, or the chapter click would show the error
        // dialog and start nothing.
        courses();
        First first = start();
        click(first, ResourceIds._01_btn);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, nextStarted(first)).setup();
        // Runs the posted native ad load so that the ad frame is filled before the asserts.
        idle();
        return controller;
    }

    /**
     * Works only for a row that has been laid out, which is why the class asks for a tall screen.
     */
    static View row(MainActivity main, int position) {
        return ((RecyclerView) main.findViewById(ResourceIds.recycler)).findViewHolderForAdapterPosition(position).itemView;
    }

    static String rowText(MainActivity main, int position) {
        return ((TextView) row(main, position).findViewById(R.id.title_lesson)).getText().toString();
    }

    /**
     * Chapter 1 lists 20 rows. Row 0 is a lesson with file lesson_00, row 1 is a heading, and row
     * 2 maps to lesson_01. Back finishes the screen.
     */
    @Test
    public void chapterListShowsTitleRowsAndCodes() throws Exception {
        MainActivity main = chapterOne().get();
        assertEquals(CHAPTER_1, ((TextView) main.findViewById(ResourceIds.textView)).getText().toString());
        assertEquals(20, main.adapter.getItemCount());
        assertEquals("Rappels sur le thème 1", rowText(main, 0));
        assertEquals("Cours : Reproduction conforme de la cellule et réplication d'ADN", rowText(main, 1));
        assertEquals("", rowText(main, 5));
        assertEquals("lesson_00", main.lessons.get(0).fileName);
        assertEquals("lesson_01", main.lessons.get(2).fileName);
        click(main, ResourceIds.back2);
        assertTrue(main.isFinishing());
    }

    /**
     * Branch 9 is outside 1 to 8, so the list stays empty.
     */
    @Test
    public void branchOutsideOneToEightLeavesListEmpty() {
        Intent intent = new Intent().putExtra("br", 9);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertEquals(0, main.adapter.getItemCount());
    }

    /**
     * startTime is set 51 seconds in the past, which is enough for a lesson click to show the
     * interstitial. The click clears isLoaded() and resets startTime to the present, within 5
     * seconds.
     */
    @Test
    public void lessonClickOpensLessonDetailAndShowsInterstitialAfterDelay() throws Exception {
        MainActivity main = chapterOne().get();
        App.startTime = System.currentTimeMillis() - 51000;
        row(main, 2).performClick();
        Intent intent = nextStarted(main);
        assertEquals(LessonDetail.class.getName(), intent.getComponent().getClassName());
        assertEquals(main.lessons.get(2), intent.getParcelableExtra("lesson"));
        assertEquals(2, intent.getIntExtra("noteIndex", -1));
        assertEquals(1, intent.getIntExtra("br", 0));
        assertFalse(main.mInterAd.isLoaded());
        assertTrue(App.startTime > System.currentTimeMillis() - 5000);
    }

    /**
     * Rows 1 and 5 start nothing. Row 0 opens its lesson, but with startTime just set the
     * interstitial stays loaded, so it was not shown.
     */
    @Test
    public void headingClickAndClickBeforeDelayShowNothing() throws Exception {
        MainActivity main = chapterOne().get();
        App.startTime = System.currentTimeMillis();
        row(main, 1).performClick();
        row(main, 5).performClick();
        assertNull(nextStarted(main));
        row(main, 0).performClick();
        assertEquals(0, nextStarted(main).getIntExtra("noteIndex", -1));
        assertTrue(main.mInterAd.isLoaded());
    }

    /**
     * The page loads the lesson's HTML asset, turns on built-in zoom and keeps the screen on; back
     * finishes it.
     */
    @Test
    public void lessonPageShowsTitlesAndLessonFile() throws Exception {
        MainActivity main = chapterOne().get();
        row(main, 0).performClick();
        LessonDetail detail = Robolectric.buildActivity(LessonDetail.class, nextStarted(main)).setup().get();
        assertEquals(CHAPTER_1, ((TextView) detail.findViewById(ResourceIds.title_general)).getText().toString());
        assertEquals("Rappels sur le thème 1", ((TextView) detail.findViewById(ResourceIds.title_detail)).getText().toString());
        WebView webView = detail.findViewById(ResourceIds.web_view);
        String url = shadowOf(webView).getLastLoadedUrl();
        assertEquals("file:///android_asset/lesson_00.html", url);
        try (InputStream page = detail.getAssets().open(url.substring("file:///android_asset/".length()))) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>lesson_00</h1>"));
        }
        assertTrue(webView.getSettings().getBuiltInZoomControls());
        assertTrue((detail.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        click(detail, ResourceIds.back);
        assertTrue(detail.isFinishing());
    }

    /**
     * The ad has only a headline, so the body, call to action and stars are INVISIBLE and the icon
     * is GONE. Loading again destroys the previous ad while the frame keeps a single child, and
     * destroying the screen destroys the current ad.
     */
    @Test
    public void nativeAdIsShownReplacedAndDestroyedWithTheScreen() throws Exception {
        ActivityController<MainActivity> controller = chapterOne();
        MainActivity main = controller.get();
        FrameLayout frame = main.findViewById(ResourceIds.ad_frame);
        assertEquals(View.VISIBLE, frame.getVisibility());
        assertEquals("Test ad", ((TextView) frame.findViewById(R.id.ad_headline)).getText().toString());
        assertEquals(View.INVISIBLE, frame.findViewById(R.id.ad_body).getVisibility());
        assertEquals(View.INVISIBLE, frame.findViewById(R.id.ad_call_to_action).getVisibility());
        assertEquals(View.GONE, frame.findViewById(R.id.ad_app_icon).getVisibility());
        assertEquals(View.INVISIBLE, frame.findViewById(R.id.ad_stars).getVisibility());
        UnifiedNativeAd first = MainActivity.Companion.getCurrentNativeAd();
        main.loadNativeAd();
        idle();
        assertTrue(first.destroyed);
        assertEquals(1, frame.getChildCount());
        UnifiedNativeAd second = MainActivity.Companion.getCurrentNativeAd();
        controller.destroy();
        assertTrue(second.destroyed);
    }

    /**
     * startTime = 0 makes the click show the interstitial and clear isLoaded(). The restart cycle
     * then loads it again.
     */
    @Test
    public void interstitialIsLoadedAgainOnRestart() throws Exception {
        ActivityController<MainActivity> controller = chapterOne();
        MainActivity main = controller.get();
        assertTrue(main.mInterAd.isLoaded());
        App.startTime = 0;
        row(main, 0).performClick();
        assertFalse(main.mInterAd.isLoaded());
        controller.pause().stop().restart().start().resume();
        assertTrue(main.mInterAd.isLoaded());
    }
}
