/*
 * Stand-in for Google's mobile ads SDK, which no registry here serves: it lets the app's ad code run
 * and never shows or loads an ad.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationId) {
    }
}
