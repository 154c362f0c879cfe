// Stand-in for the ads SDK's interstitials: a load always succeeds, later on the main thread as the
// service would answer; show logs under the tag "Ads" that an interstitial was shown.
package com.google.android.gms.ads.interstitial

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError

class InterstitialAd private constructor(private val adUnitId: String) {
    /**
     * Only logs, whereas the SDK's show displays the ad full screen over the activity.
     */
    fun show(activity: Activity) {
        Log.i("Ads", "interstitial shown: $adUnitId")
    }

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, adRequest: AdRequest, loadCallback: InterstitialAdLoadCallback) {
            Log.i("Ads", "interstitial requested: $adUnitId")
            Handler(Looper.getMainLooper()).post { loadCallback.onAdLoaded(InterstitialAd(adUnitId)) }
        }
    }
}

abstract class InterstitialAdLoadCallback {
    open fun onAdLoaded(interstitialAd: InterstitialAd) {}
    open fun onAdFailedToLoad(error: LoadAdError) {}
}
