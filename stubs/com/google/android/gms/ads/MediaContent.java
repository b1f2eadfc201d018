/*
 * Plain stand-in for the Google Mobile Ads SDK: the ad service cannot be had here, so the
 * stand-in's ads have no media content.
 */
package com.google.android.gms.ads;

public interface MediaContent {
}
