/*
 * Plain stand-in for the Google Mobile Ads SDK: the ad service cannot be had here, so video
 * options carry nothing.
 */
package com.google.android.gms.ads;

public class VideoOptions {
    public static class Builder {
        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
