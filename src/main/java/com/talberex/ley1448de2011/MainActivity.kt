/*
 * Hosts the Compose UI and shows a full-screen interstitial ad when the UI reports a title that
 * appears in a fixed list. onCreate applies the ad request settings, initializes the ads SDK,
 * starts loading an ad, then builds the themed content. One nullable field holds the loaded ad:
 * the load callback fills it, showInterstitial uses and clears it, and shows or failed loads start
 * further loads. The dark-theme flag is read from preferences once and handed to App as mutable
 * state.
 */
package com.talberex.ley1448de2011

import android.content.Context
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.talberex.ley1448de2011.ui.theme.Theme

class MainActivity : ComponentActivity() {
    /**
     * Null while no ad is ready, either before a load finishes, after a failed load, or right
     * after an ad was shown.
     */
    private var mInterstitialAd: InterstitialAd? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val requestConfiguration = RequestConfiguration.Builder()
            .setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_G)
            .setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE)
            .setTagForUnderAgeOfConsent(RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_FALSE)
            .build()

        // The configuration is set before initialize, so every ad request made here carries the G
        // content rating and the two consent tags.
        MobileAds.setRequestConfiguration(requestConfiguration)
        MobileAds.initialize(this)

        // Loading starts before any content exists, so an ad may already be ready when the first
        // matching title arrives.
        loadInterstitial()

        setContent {
            val context = LocalContext.current
            // remember keeps the state across recompositions, so preferences are read only on the
            // first composition. A missing key gives false, meaning light theme. Passing the
            // MutableState lets App change it and makes Theme recompose with the new value.
            val isDarkTheme = remember {
                mutableStateOf(
                    context.getSharedPreferences("theme", Context.MODE_PRIVATE)
                        .getBoolean("isDarkTheme", false)
                )
            }

            Theme(isDarkTheme.value) {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background
                ) {
                    // App calls this lambda with a title; only an exact match in keywords leads to
                    // an ad.
                    App(isDarkTheme = isDarkTheme) { title ->
                        if (shouldShowAd(title)) {
                            showInterstitial()
                        }
                    }
                }
            }
        }

    }

    private fun loadInterstitial() {
        val adRequest = AdRequest.Builder().build()
        InterstitialAd.load(
            this,
            "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY",
            adRequest,
            object : InterstitialAdLoadCallback() {
                // Starts another load right away, with no delay and no limit on retries.
                override fun onAdFailedToLoad(error: LoadAdError) {
                    mInterstitialAd = null
                    loadInterstitial()
                }

                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    mInterstitialAd = interstitialAd
                }
            }
        )
    }

    fun showInterstitial() {
        if (mInterstitialAd != null) {
            mInterstitialAd?.show(this)
            // Clearing the field stops the same ad object from being shown twice; until a new load
            // finishes, further calls take the else branch.
            mInterstitialAd = null
        } else {
            loadInterstitial()
        }
        // Runs on both branches, so when no ad was ready two loads are started.
        loadInterstitial() // Load the next ad
    }


    /**
     * contains uses String equality, so the title must match a list entry exactly, including case,
     * accents and spacing.
     */
    fun shouldShowAd(title: String): Boolean {
        // Check whether the title is one of the listed titles
        return keywords.contains(title)
    }

    companion object {
        // Titles that should trigger the display of the ad
        val keywords = listOf(
            "PREAMBULO",
            "LIVRO I Parte Geral - TÍTULO I - Lei Criminal (ARTIGO 1 - ARTIGO 7)",
            "LIVRO I - TÍTULO II - Facto Punível (ARTIGO 8 - ARTIGO 38)",
            "LIVRO I - TÍTULO III - Consequências Jurídicas do Facto (ARTIGO 39 - ARTIGO 123)",
            "LIVRO I - TÍTULO IV - Queixa e Acusação Particular (ARTIGO 124 - ARTIGO 128)",
            "LIVRO I - TÍTULO V - Extinção da Responsabilidade Criminal (ARTIGO 129 - ARTIGO 139)",
            "LIVRO I - TÍTULO VI - Indemnização de Perdas e danos por Crime (ARTIGO 140 - ARTIGO 141)",
            "LIVRO I - TÍTULO VII - Contravenções (ARTIGO 142 - ARTIGO 146)",
            "LIVRO II Parte Especial - TÍTULO I - Crimes Contra as Pessoas (ARTIGO 147 - ARTIGO 237)",
            "LIVRO II - TÍTULO II - Crimes Contra a Família (ARTIGO 238 - ARTIGO 249)",
            "LIVRO II - TÍTULO III - Crimes Contra a Fé Pública (ARTIGO 250 - ARTIGO 276)",
            "LIVRO II - TÍTULO IV - Crimes Contra a Segurança Colectiva (ARTIGO 277 - ARTIGO 309)",
            "LIVRO II - TÍTULO V - Crimes Contra o Estado (ARTIGO 310 - ARTIGO 376)",
            "LIVRO II - TÍTULO VI - Crimes Contra a Paz e a Comunidade Internacional (ARTIGO 377 - ARTIGO 390)",
            "LIVRO II - TÍTULO VII - Crimes Contra o Património (ARTIGO 391 - ARTIGO 436)",
            "LIVRO II - TÍTULO VIII - Crimes Informáticos (ARTIGO 437 - ARTIGO 444)",
            "LIVRO II - TÍTULO IX - Crimes Contra o Consumidor e o Mercado (ARTIGO 445 - ARTIGO 473)"
        )
    }
}
