/*
 * Plain stand-in for the Google Mobile Ads SDK: the ad service cannot be had here;
 * this is a FrameLayout that ignores the media content set on it.
 */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.MediaContent;

public class MediaView extends FrameLayout {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignores the content; the SDK displays it.
     */
    public void setMediaContent(MediaContent mediaContent) {
    }
}
