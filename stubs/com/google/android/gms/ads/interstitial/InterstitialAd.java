// Stands in for the Google Mobile Ads SDK, which no registry here serves: no network, no real ads.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

public class InterstitialAd {
    public static void load(Context context, String adUnitId, AdRequest request,
            InterstitialAdLoadCallback callback) {
        callback.deliver(new InterstitialAd());
    }

    public void show(Activity activity) {
        // Only logs, where the SDK shows a full-screen ad.
        Log.d("InterstitialAd", "shown (stand-in, no ad)");
    }
}
