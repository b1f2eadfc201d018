/*
 * Plain stand-in for the Google Mobile Ads SDK: the ad service cannot be had here, so the
 * status handed to the initialization listener holds nothing.
 */
package com.google.android.gms.ads.initialization;

/**
 * No adapter status map here, unlike the SDK.
 */
public interface InitializationStatus {
}
