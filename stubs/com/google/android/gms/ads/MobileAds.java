package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the Google Mobile Ads start-up: there is no ads service to reach here
 */
public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
    }
}
