// Stand-in for the ads SDK: only what MainActivity calls. It makes no network call and logs each
// call under the tag "Ads", so a run can see what the app asked for.
package com.google.android.gms.ads

import android.content.Context
import android.util.Log

object MobileAds {
    @JvmStatic
    fun setRequestConfiguration(requestConfiguration: RequestConfiguration) {
        Log.i("Ads", "configuration set: $requestConfiguration")
    }

    @JvmStatic
    fun initialize(context: Context) {
        Log.i("Ads", "initialised")
    }
}

data class RequestConfiguration(
    val maxAdContentRating: String?,
    val tagForChildDirectedTreatment: Int?,
    val tagForUnderAgeOfConsent: Int?
) {
    class Builder {
        private var rating: String? = null
        private var childDirected: Int? = null
        private var underAge: Int? = null

        fun setMaxAdContentRating(rating: String) = apply { this.rating = rating }
        fun setTagForChildDirectedTreatment(tag: Int) = apply { childDirected = tag }
        fun setTagForUnderAgeOfConsent(tag: Int) = apply { underAge = tag }
        fun build() = RequestConfiguration(rating, childDirected, underAge)
    }

    companion object {
        const val MAX_AD_CONTENT_RATING_G = "G"
        const val TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE = 0
        const val TAG_FOR_UNDER_AGE_OF_CONSENT_FALSE = 0
    }
}

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

/**
 * Carries no code or message, unlike the SDK's LoadAdError, which reports both.
 */
class LoadAdError
