package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the Google Mobile Ads banner, which is not rebuilt here: it takes the request and shows no ad
 */
public class AdView extends FrameLayout {

    /**
     * Unlike the real AdView, ad size and unit attributes aren't read.
     */
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Takes the ad request; no ad is fetched
     * @param adRequest the request for an ad
     */
    public void loadAd(AdRequest adRequest) {
    }
}
