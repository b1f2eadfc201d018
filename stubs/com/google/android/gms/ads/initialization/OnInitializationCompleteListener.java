/*
 * Plain stand-in for the Google Mobile Ads SDK: the ad service cannot be had here, so this is
 * only the listener type that MobileAds.initialize calls.
 */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
