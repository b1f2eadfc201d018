/*
 * Shows one section of course material as a scrollable list and opens the chosen entry in
 * LessonDetail, while loading a native ad into a hidden frame and an interstitial ad. onCreate
 * reads the section number "br" from the launching intent, fills lessons with Lesson entries for
 * that section, and hands the list to LessonAdapter with this activity as the click listener. Taps
 * come back to onClick, which passes the lesson, its list position and br to LessonDetail and may
 * show the interstitial, spaced out through App.startTime. The loaded native ad is held in the
 * companion field currentNativeAd, which all instances share.
 */
package said.benomar.SVT1S

import android.content.Intent
import android.os.Bundle
import android.os.RemoteException
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.database.Lesson
import app.database.LessonAdapter
import app.database.NoOpCallback
import app.database.ResourceIds
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.formats.MediaView
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import java.util.ArrayList

/**
 * Implements View.OnClickListener so it can be handed to LessonAdapter; onClick expects the
 * clicked view's tag to be an Int position in lessons.
 */
class MainActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * Replaced by a new instance each time loadInterstitialAd runs. onCreate calls that before
     * onRestart or onClick read it, which lateinit needs, or reading it throws.
     */
    lateinit var mInterAd: InterstitialAd
    /**
     * Milliseconds, since it is added to App.startTime and compared with
     * System.currentTimeMillis(). 50000 means at least 50 seconds between interstitials.
     */
    val interAdDelay = 50000
    lateinit var lessons: MutableList<Lesson>
    lateinit var adapter: LessonAdapter
    /**
     * Section number from the intent extra "br", or 0 when the extra is absent. Only 1 to 8 add
     * entries; any other value leaves lessons empty. It is also passed on to LessonDetail.
     */
    var br = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // InitListener ignores the result, and both ad loads below start right after this call
        // rather than from its callback.
        MobileAds.initialize(this, InitListener)
        val adFrame = findViewById<FrameLayout>(ResourceIds.ad_frame)
        // Stays hidden until a native ad arrives in loadNativeAd's listener, so a failed load
        // leaves no empty frame on screen.
        adFrame.visibility = View.GONE
        loadNativeAd()
        loadInterstitialAd()
        br = intent.getIntExtra("br", 0)
        // Starts empty and the when below only appends, so an unmatched br or a different package
        // name gives an empty list to the adapter.
        lessons = ArrayList()

        // Lessons are only listed when running under the expected package name
        if(packageName=="example.lessons.SVT1S"){

            // Each branch sets the heading, reads it back into s, and adds "-" plus s to the end
            // of every non-empty title. The branches use consecutive App.strings indices, 0 to 11
            // for section 1 through 54 to 63 for section 8, and each index appears once. Titles
            // starting with "%" carry an App.strings entry. Titles starting with "#" carry "$" and
            // open a group, and a Lesson with an empty title and "$" follows each group.
            when (br) {
                1 -> {
                    findViewById<TextView>(ResourceIds.textView).text = "Expression, stabilité et variation du patrimoine génétique"
                    val s = findViewById<TextView>(ResourceIds.textView).text.toString()
                    // With s read back from the heading, this title becomes "%Rappels sur le thème
                    // 1-Expression, stabilité et variation du patrimoine génétique".
                    lessons.add(Lesson("%Rappels sur le thème 1-$s", App.strings[0]))
                    lessons.add(Lesson("#Cours : Reproduction conforme de la cellule et réplication d'ADN-$s", "$"))
                    lessons.add(Lesson("%I. Mécanismes de la mitose-$s", App.strings[1]))
                    lessons.add(Lesson("%II. Evolution de l’ADN au cours du cycle cellulaire-$s", App.strings[2]))
                    lessons.add(Lesson("%III. Interphase et réplication-$s", App.strings[3]))
                    lessons.add(Lesson("", "$"))
                    lessons.add(Lesson("#Cours : Les mutations, source de variabilité génétique-$s", "$"))
                    lessons.add(Lesson("%I. Les mutations et la séquence de nucléotides de l’ADN-$s", App.strings[4]))
                    lessons.add(Lesson("%II. Le devenir d’une mutation est variable-$s", App.strings[5]))
                    lessons.add(Lesson("", "$"))
                    lessons.add(Lesson("#Cours : Expression du patrimoine génétique-$s", "$"))
                    lessons.add(Lesson("%I. Introduction-$s", App.strings[6]))
                    lessons.add(Lesson("%II. La transcription et la maturation dans le noyau-$s", App.strings[7]))
                    lessons.add(Lesson("%III. La traduction-$s", App.strings[8]))
                    lessons.add(Lesson("", "$"))
                    lessons.add(Lesson("#Cours : Génotype, phénotype et environnement-$s", "$"))
                    lessons.add(Lesson("%I. Un phénotype peut correspondre à plusieurs génotypes-$s", App.strings[9]))
                    lessons.add(Lesson("%II. Un phénotype peut être gouverné par plusieurs gènes-$s", App.strings[10]))
                    lessons.add(Lesson("%III. Des facteurs externes et internes contribuent au phénotype-$s", App.strings[11]))
                    lessons.add(Lesson("", "$"))
                }
                2 -> {
                    findViewById<TextView>(ResourceIds.textView).text = "La tectonique des plaques : l’histoire d’un modèle"
                    val s = findViewById<TextView>(ResourceIds.textView).text.toString()
                    // Section 2 has no "#" groups or empty separator rows. Every entry is a "%"
                    // title with its own App.strings text, indices 12 to 17.
                    lessons.add(Lesson("%(1912:1930) L’élaboration de la théorie de la dérive des continents-$s", App.strings[12]))
                    lessons.add(Lesson("%(1945:1960) L’apport des avancées technologiques-$s", App.strings[13]))
                    lessons.add(Lesson("%(1960:1962) L’hypothèse de l’expansion des fonds océaniques-$s", App.strings[14]))
                    lessons.add(Lesson("%(1962:1968) Vers une nouvelle théorie : la tectonique des plaques-$s", App.strings[15]))
                    lessons.add(Lesson("%(années 70) Une théorie confirmée par son efficacité prédictive-$s", App.strings[16]))
                    lessons.add(Lesson("%Dynamique et renouvellement de la lithosphère océanique-$s", App.strings[17]))
                }
                3 -> {
                    findViewById<TextView>(ResourceIds.textView).text = "Tectonique des plaques et géologie appliquée"
                    val s = findViewById<TextView>(ResourceIds.textView).text.toString()
                    lessons.add(Lesson("%Cours : Tectonique des plaques et recherche d'hydrocarbures-$s", App.strings[18]))
                    lessons.add(Lesson("%Exercices : Tectonique des plaques et recherche d'hydrocarbures-$s", App.strings[19]))
                    lessons.add(Lesson("%Cours : Tectonique des plaques et ressource locale-$s", App.strings[20]))
                    lessons.add(Lesson("%Exercices : Tectonique des plaques et ressource locale-$s", App.strings[21]))
                }
                4 -> {
                    findViewById<TextView>(ResourceIds.textView).text = "Nourrir l’humanité"
                    val s = findViewById<TextView>(ResourceIds.textView).text.toString()
                    lessons.add(Lesson("%Cours : La production végétale (une productivité primaire)-$s", App.strings[22]))
                    lessons.add(Lesson("%Exercices : La production végétale (une productivité primaire)-$s", App.strings[23]))
                    lessons.add(Lesson("%Cours : La production animale (une rentabilité énergétique réduite)-$s", App.strings[24]))
                    lessons.add(Lesson("%Exercices : La production animale (une rentabilité énergétique réduite)-$s", App.strings[25]))
                    lessons.add(Lesson("%Cours : Pratiques alimentaires collectives et perspectives globales-$s", App.strings[26]))
                    lessons.add(Lesson("%Exercices : Pratiques alimentaires collectives et perspectives globales-$s", App.strings[27]))
                }
                5 -> {
                    findViewById<TextView>(ResourceIds.textView).text = "Féminin, masculin"
                    val s = findViewById<TextView>(ResourceIds.textView).text.toString()
                    lessons.add(Lesson("%Cours : Devenir femme ou homme-$s", App.strings[28]))
                    lessons.add(Lesson("%Exercices : Devenir femme ou homme-$s", App.strings[29]))
                    lessons.add(Lesson("%Cours : Sexualité et procréation-$s", App.strings[30]))
                    lessons.add(Lesson("%Exercices : Sexualité et procréation-$s", App.strings[31]))
                    lessons.add(Lesson("%Cours : Sexualité et bases biologiques du plaisir-$s", App.strings[32]))
                    lessons.add(Lesson("%Exercices : Sexualité et bases biologiques du plaisir-$s", App.strings[33]))
                }
                6 -> {
                    findViewById<TextView>(ResourceIds.textView).text = "Variation génétique et santé"
                    val s = findViewById<TextView>(ResourceIds.textView).text.toString()
                    lessons.add(Lesson("#Cous : Variation génétique et santé-$s", "$"))
                    lessons.add(Lesson("%I. Des maladies qui se transmettent de génération en génération-$s", App.strings[34]))
                    lessons.add(Lesson("%II. Les cancers, des maladies causées par des perturbations du génome-$s", App.strings[35]))
                    lessons.add(Lesson("%III. Les modifications des génomes bactériens et les résistances aux antibiotiques-$s", App.strings[36]))
                    lessons.add(Lesson("", "$"))
                    lessons.add(Lesson("%Cours : Bactérie et résistance bactérienne aux antibiotiques-$s", App.strings[37]))
                    lessons.add(Lesson("%Cours : Perturbation du génome et cancérisation-$s", App.strings[38]))
                    lessons.add(Lesson("%Exercices : Perturbation du génome et cancérisation-$s", App.strings[39]))
                    lessons.add(Lesson("%Cours : Variation génétique bactérienne et résistance aux antibiotiques-$s", App.strings[40]))
                    lessons.add(Lesson("%Exercices : Variation génétique bactérienne et résistance aux antibiotiques-$s", App.strings[41]))
                }
                7 -> {
                    findViewById<TextView>(ResourceIds.textView).text = "De l’œil au cerveau : quelques aspects de la vision"
                    val s = findViewById<TextView>(ResourceIds.textView).text.toString()
                    lessons.add(Lesson("#Cours : De la lumière au message nerveux-$s", "$"))
                    lessons.add(Lesson("%I. Le cristallin est une lentille vivante-$s", App.strings[42]))
                    lessons.add(Lesson("%II. La rétine, une surface photosensible-$s", App.strings[43]))
                    lessons.add(Lesson("%III. l’évolution-$s", App.strings[44]))
                    lessons.add(Lesson("", "$"))
                    lessons.add(Lesson("#Cours : Cerveau et vision (aires cérébrales et plasticité)-$s", "$"))
                    lessons.add(Lesson("%I. Les aires cérébrales et la représentation mentale des stimuli-$s", App.strings[45]))
                    lessons.add(Lesson("%II. La plasticité cérébrale et l’apprentissage-$s", App.strings[46]))
                    lessons.add(Lesson("", "$"))
                    lessons.add(Lesson("%Cours : Lentille vivante et cristallin-$s", App.strings[47]))
                    lessons.add(Lesson("%Exercices : Lentille vivante et cristallin-$s", App.strings[48]))
                    lessons.add(Lesson("%Cours : Photorécepteurs (Rétine, bâtonnets, cônes, acuité visuelle...)-$s", App.strings[49]))
                    lessons.add(Lesson("%Exercices : Photorécepteurs (Rétine, bâtonnets, cônes, acuité visuelle...)-$s", App.strings[50]))
                    lessons.add(Lesson("%Cours : Cerveau et vision, Aires cérébrales et plasticité-$s", App.strings[51]))
                    lessons.add(Lesson("%Exercices : Cerveau et vision, Aires cérébrales et plasticité-$s", App.strings[52]))
                    lessons.add(Lesson("%Exercice : Schéma bilan sur l’origine de la catacarte-$s", App.strings[53]))
                }
                8 -> {
                    findViewById<TextView>(ResourceIds.textView).text = "Devoirs corrigés"
                    val s = findViewById<TextView>(ResourceIds.textView).text.toString()
                    // Section 8 uses the last ten indices, 54 to 63. Adding a section means
                    // continuing from 64, so existing entries keep their texts.
                    lessons.add(Lesson("%Devoir 1 (La reproduction conforme de la cellule)-$s", App.strings[54]))
                    lessons.add(Lesson("%Devoir 2 (non corrigé)(Le clonage de la carotte orange) -$s", App.strings[55]))
                    lessons.add(Lesson("%Devoir 3 et corrigé (Expression, stabilité et variation du patrimoine génétique)-$s", App.strings[56]))
                    lessons.add(Lesson("%Devoir 4 (La tectonique des plaques)-$s", App.strings[57]))
                    lessons.add(Lesson("%QCM corrigé (hypothèse de l'expansion océanique)-$s", App.strings[58]))
                    lessons.add(Lesson("%Devoir 5 (Activité sismique et volcanique en Indonésie)-$s", App.strings[59]))
                    lessons.add(Lesson("%Devoir 6 (Féminin, masculin)-$s", App.strings[60]))
                    lessons.add(Lesson("%Devoir 7 (Féminin, masculin)-$s", App.strings[61]))
                    lessons.add(Lesson("%Devoir 8 (Corps humaine et santé)-$s", App.strings[62]))
                    lessons.add(Lesson("%Devoir 9 (Représentation visuelle)-$s", App.strings[63]))
                }
            }
        }
        // The same lessons list is given to the adapter, and onClick later indexes that list with
        // the clicked view's tag.
        adapter = LessonAdapter(lessons, this)
        findViewById<RecyclerView>(ResourceIds.recycler).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(ResourceIds.recycler).adapter = adapter
        // Routes the on-screen back control through the back dispatcher, the same path as the
        // system back action.
        findViewById<TextView>(ResourceIds.back2).setOnClickListener { onBackPressedDispatcher.onBackPressed() }
    }

    override fun onRestart() {
        // Reloads unless mInterAd.isLoaded is true, the same check that gates mInterAd.show() in
        // onClick.
        if (!mInterAd.isLoaded) {
            loadInterstitialAd()
        }
        super.onRestart()
    }

    /**
     * Builds a fresh InterstitialAd instead of reloading the old one, so each call drops the
     * earlier instance. The ad unit ID comes from R.string.interAds.
     */
    fun loadInterstitialAd() {
        mInterAd = InterstitialAd(this)
        mInterAd.setAdUnitId(getString(R.string.interAds))
        mInterAd.loadAd(AdRequest.Builder().build())
    }

    /**
     * Ignores null views and views without a tag. The tag is cast to Int and used as an index into
     * lessons, so a tag that is not an Int, or a position outside the list, throws.
     */
    override fun onClick(view: View?) {
        if (view != null) {
            if (view.tag != null) {
                val position = view.tag as Int
                val lesson = lessons[position]
                val intent = Intent(this, LessonDetail::class.java)
                // The interstitial is shown only once the delay since the last one has passed
                val startAd = App.startTime + interAdDelay < System.currentTimeMillis()
                intent.putExtra("lesson", lesson)
                // LessonDetail receives the lesson object, its index in this section's list, and
                // the section number, which together identify the entry.
                intent.putExtra("noteIndex", position)
                intent.putExtra("br", br)
                // LessonDetail is started whether or not an interstitial follows.
                startActivity(intent)
                // Example: with App.startTime at 10,000 ms, a click at 55,000 ms gives 60,000 <
                // 55,000, which is false, so no ad. A click at 61,000 ms passes the check, and
                // then the ad shows only if it has finished loading.
                if (startAd) {
                    if (mInterAd.isLoaded) {
                        // The timestamp is reset only when mInterAd.show() is actually reached.
                        // Clicks where isLoaded is false leave the delay running from the previous
                        // time.
                        App.startTime = System.currentTimeMillis().toDouble()
                        mInterAd.show()
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        // currentNativeAd holds the native ad stored by populateAdView. Its destroy failures are
        // only logged, so leaving the screen never throws from here.
        val currentAd = currentNativeAd
        if (currentAd != null) {
            try {
                currentAd.destroy()
            } catch (e: RemoteException) {
                Log.e(TAG, "", e)
            }
        }
        super.onDestroy()
    }

    /**
     * The completion callback does nothing, and no code waits for initialization to finish.
     */
    object InitListener :
        OnInitializationCompleteListener {
        override fun onInitializationComplete(adapterStatusMap: InitializationStatus) {}
    }

    /**
     * Requests one native ad using R.string.nativeAds. On success the listener inflates
     * ad_unified, fills it through populateAdView, clears ad_frame so only the newest ad view
     * stays in it, and makes the frame visible. On failure the request goes to AdFailureListener.
     */
    fun loadNativeAd() {
        val adUnitId = getString(R.string.nativeAds)
        val builder = AdLoader.Builder(this, adUnitId)
        builder.forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener { unifiedNativeAd ->
            val adView = layoutInflater.inflate(
                R.layout.ad_unified, null) as UnifiedNativeAdView
            // populateAdView also stores this ad in currentNativeAd and destroys the previous one,
            // so each successful load replaces what onDestroy will later destroy.
            populateAdView(this@MainActivity, unifiedNativeAd, adView)
            findViewById<FrameLayout>(ResourceIds.ad_frame).removeAllViews()
            findViewById<FrameLayout>(ResourceIds.ad_frame).addView(adView)
            findViewById<FrameLayout>(ResourceIds.ad_frame).visibility = View.VISIBLE
        })
        val optionsBuilder = NativeAdOptions.Builder()
        // The video options are attached to the builder before it is built, so they are part of
        // the options passed to withNativeAdOptions below.
        optionsBuilder.setVideoOptions(VideoOptions.Builder().build())
        builder.withNativeAdOptions(optionsBuilder.build())
        // The listener is set on the builder before build(), so it covers the single loadAd call
        // at the end.
        val adListener = AdFailureListener()
        builder.withAdListener(adListener)
        builder.build().loadAd(AdRequest.Builder().build())
    }

    /**
     * The failure callback is empty. After a failed load, ad_frame keeps the GONE visibility set
     * in onCreate and no new request is made.
     */
    class AdFailureListener : AdListener() {

        override fun onAdFailedToLoad(errorCode: Int) {

        }
    }

    companion object {
        /**
         * Log tag for RemoteExceptions caught around native ad calls in this class.
         */
        const val TAG = "MainActivity"

        /**
         * The native ad stored by populateAdView; destroyed when a new one arrives or with the
         * screen.
         */
        var currentNativeAd: UnifiedNativeAd? = null

        /**
         * Stores nativeAd, binds each asset view found in the inflated ad_unified layout to
         * adView, fills those views from nativeAd's assets, and then registers nativeAd with the
         * view. The caller adds adView to the screen only after this returns.
         */
        @JvmStatic
        fun populateAdView(activity: MainActivity, nativeAd: UnifiedNativeAd, adView: UnifiedNativeAdView) {
            // The previously stored ad is destroyed before the new one replaces it in
            // currentNativeAd, so at most one is held. A RemoteException during destroy is logged,
            // and replacement goes ahead.
            val previousAd = currentNativeAd
            if (previousAd != null) {
                try {
                    previousAd.destroy()
                } catch (e: RemoteException) {
                    Log.e(TAG, "", e)
                }
            }
            currentNativeAd = nativeAd
            // Asset views are registered on the UnifiedNativeAdView so the SDK knows which view
            // shows which asset. Each is looked up by its ID inside the inflated layout.
            adView.mediaView = adView.findViewById<View>(R.id.ad_media) as MediaView
            adView.headlineView = adView.findViewById(R.id.ad_headline)
            adView.bodyView = adView.findViewById(R.id.ad_body)
            adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
            adView.iconView = adView.findViewById(R.id.ad_app_icon)
            adView.priceView = adView.findViewById(R.id.ad_price)
            adView.starRatingView = adView.findViewById(R.id.ad_stars)
            adView.storeView = adView.findViewById(R.id.ad_store)
            adView.advertiserView = adView.findViewById(R.id.ad_advertiser)
            // Only the headline and mediaContent reads are wrapped for RemoteException. If either
            // read fails it becomes null, so the headline shows no text and the media view gets no
            // content.
            val headlineView = adView.headlineView as TextView
            headlineView.text = try {
                nativeAd.headline
            } catch (e: RemoteException) {
                Log.e(TAG, "", e)
                null
            }
            val mediaContent = try {
                nativeAd.mediaContent
            } catch (e: RemoteException) {
                Log.e(TAG, "", e)
                null
            }
            adView.mediaView.setMediaContent(mediaContent)
            // When an optional text asset is missing, its view is set to INVISIBLE, which keeps
            // its space in the layout. Only the icon below uses GONE, which collapses it.
            if (nativeAd.body == null) {
                adView.bodyView.visibility = View.INVISIBLE
            } else {
                adView.bodyView.visibility = View.VISIBLE
                (adView.bodyView as TextView).text = nativeAd.body
            }
            if (nativeAd.callToAction == null) {
                adView.callToActionView.visibility = View.INVISIBLE
            } else {
                adView.callToActionView.visibility = View.VISIBLE
                (adView.callToActionView as Button).text = nativeAd.callToAction
            }
            // A missing icon is set to GONE, unlike the INVISIBLE used for the other optional
            // assets, so the layout closes the gap where the icon would be.
            if (nativeAd.icon == null) {
                adView.iconView.visibility = View.GONE
            } else {
                (adView.iconView as ImageView).setImageDrawable(nativeAd.icon.drawable)
                adView.iconView.visibility = View.VISIBLE
            }
            if (nativeAd.price == null) {
                adView.priceView.visibility = View.INVISIBLE
            } else {
                adView.priceView.visibility = View.VISIBLE
                (adView.priceView as TextView).text = nativeAd.price
            }
            if (nativeAd.store == null) {
                adView.storeView.visibility = View.INVISIBLE
            } else {
                adView.storeView.visibility = View.VISIBLE
                (adView.storeView as TextView).text = nativeAd.store
            }
            if (nativeAd.starRating == null) {
                adView.starRatingView.visibility = View.INVISIBLE
            } else {
                (adView.starRatingView as RatingBar).rating = nativeAd.starRating!!.toFloat()
                adView.starRatingView.visibility = View.VISIBLE
            }
            if (nativeAd.advertiser == null) {
                adView.advertiserView.visibility = View.INVISIBLE
            } else {
                (adView.advertiserView as TextView).text = nativeAd.advertiser
                adView.advertiserView.visibility = View.VISIBLE
            }
            // Called after every asset view is filled, which registers the ad with the view that
            // displays it.
            adView.setNativeAd(nativeAd)
            val vc = nativeAd.videoController
            // Lifecycle callbacks are only attached when the ad carries video content
            val hasVideoContent = vc.hasVideoContent()
            // When the ad has no video, the video controller is left without callbacks.
            if (hasVideoContent) {
                vc.setVideoLifecycleCallbacks(NoOpCallback())
            }
        }
    }
}
