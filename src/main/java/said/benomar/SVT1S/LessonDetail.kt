/*
 * Shows one lesson passed in the intent: its title is split into two header lines, and its HTML
 * asset is loaded into a WebView with zoom controls. The screen stays on from onCreate until
 * onDestroy clears the flag, and the back label hands off to the back-press dispatcher.
 */
package said.benomar.SVT1S

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.WindowManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import app.database.Lesson
import app.database.ResourceIds

class LessonDetail : AppCompatActivity() {
    lateinit var lesson: Lesson

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_lesson_detail)
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Throws if the "lesson" extra is absent or isn't a Lesson, so callers must put a Lesson
        // under that key.
        this.lesson = this.getIntent().getParcelableExtra<Parcelable>("lesson")!! as Lesson
        val noteIndex = this.getIntent().getIntExtra("noteIndex", -1)
        val branch = this.getIntent().getIntExtra("br", 0)
        // Title has the form "<detail>-<general>"
        val lessonTitle = this.lesson.title.split("-")
        (this.findViewById<TextView>(ResourceIds.title_general)).setText(lessonTitle[1])
        (this.findViewById<TextView>(ResourceIds.title_detail)).setText(lessonTitle[0].substring(1))

        val webViewSettings: WebSettings = this.findViewById<WebView>(ResourceIds.web_view).getSettings()
        webViewSettings.setBuiltInZoomControls(true);
        (this.findViewById<WebView>(ResourceIds.web_view)).loadUrl("file:///android_asset/" + this.lesson.fileName + ".html")

        this.findViewById<TextView>(ResourceIds.back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                this@LessonDetail.onBackPressedDispatcher.onBackPressed()
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
}
