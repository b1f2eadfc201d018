/*
 * Video lifecycle callback whose only override, for video end, does nothing.
 */
package app.database;

import com.google.android.gms.ads.VideoController;

public final class NoOpCallback extends VideoController.VideoLifecycleCallbacks {
    @Override
    public void onVideoEnd() { }
}
