// Stands in for the Google Mobile Ads SDK, which no registry here serves: no network, no real ads.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {
    public static void load(Context context, String adUnitId, AdRequest request,
            RewardedAdLoadCallback callback) {
        // Always loads, never fails, unlike the SDK's network request.
        callback.deliver(new RewardedAd());
    }

    /** Grants no reward: the listener is never called. */
    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        Log.d("RewardedAd", "shown (stand-in, no ad, no reward)");
    }
}
