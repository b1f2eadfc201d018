/*
 * Plain stand-in for the Google Mobile Ads SDK: the ad service cannot be had here, so no load
 * ever fails, so onAdFailedToLoad is never called by it.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }
}
