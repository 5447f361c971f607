// Stand-in for the Google Mobile Ads SDK (not served here): no ad service is reached or started.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
    }
}
