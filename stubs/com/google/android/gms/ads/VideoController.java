/*
 * Plain stand-in for the Google Mobile Ads SDK: the ad service cannot be had here, so the
 * stand-in's ads carry no video.
 */
package com.google.android.gms.ads;

public class VideoController {
    /**
     * Always false here; the SDK reports whether the ad has video.
     */
    public boolean hasVideoContent() {
        return false;
    }

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }
}
