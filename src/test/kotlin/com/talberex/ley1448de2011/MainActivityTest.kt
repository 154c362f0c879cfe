/*
 * Drives MainActivity under Robolectric through the compose rule. Each test checks what the user
 * sees alongside what reached the platform: the ads log lines under the tag "Ads", the shadowed
 * TextToSpeech engine and the theme preference. Every test starts a fresh activity. Titles are
 * taken from MainActivity.keywords by index rather than written out.
 */
package com.talberex.ley1448de2011

import android.content.Context
import android.speech.tts.TextToSpeech
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.lifecycle.ViewModelProvider
import java.util.Locale
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowTextToSpeech

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private val titles = MainActivity.keywords
    /**
     * The ad unit id that every interstitial log line must carry.
     */
    private val unit = "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY"
    private fun adLog() = ShadowLog.getLogsForTag("Ads").map { it.msg }
    private fun node(text: String) = rule.onNodeWithText(text)
    /**
     * The search field is the only node with a set-text action.
     */
    private fun search(text: String) = rule.onNode(hasSetTextAction()).performTextInput(text)
    /**
     * Goes through the same dispatcher that App's BackHandler is registered with.
     */
    private fun back() = rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }

    @Test
    fun startSetsUpAdsAndShowsTheTitles() {
        val settings = "maxAdContentRating=G, tagForChildDirectedTreatment=0, tagForUnderAgeOfConsent=0"
        val start = listOf("configuration set: RequestConfiguration($settings)", "initialised", "interstitial requested: $unit")
        // At start the log holds exactly these three lines, in this order.
        assertEquals(start, adLog())
        node(titles[0]).assertIsDisplayed()
    }

    @Test
    fun listsTheSeventeenTitles() {
        // Scrolling to each title in turn fails if any title is missing from the list.
        for (title in titles) rule.onNode(hasScrollAction()).performScrollToNode(hasText(title))
        node(titles[16]).assertIsDisplayed()
    }

    @Test
    fun aTitleOpensItsArticlesAndBackReturns() {
        node(titles[1]).performClick()
        rule.onNode(hasScrollAction()).performScrollToNode(hasText("ARTIGO 7"))
        // ARTIGO 7 is reachable and ARTIGO 8 is not, so this title's range ends at 7.
        node("ARTIGO 8").assertDoesNotExist()
        back()
        node(titles[0]).performClick()
        // The PREAMBULO has no range: it is one entry.
        node(titles[0]).assertIsDisplayed()
        // Exactly one read button shows that the title became a single card.
        assertEquals(1, rule.onAllNodesWithContentDescription("Ler").fetchSemanticsNodes().size)
    }

    @Test
    @Config(qualifiers = "w600dp")
    fun aWideScreenShowsTheArticlesInAGrid() {
        node(titles[1]).performClick()
        val first = node("ARTIGO 1").getUnclippedBoundsInRoot()
        val second = node("ARTIGO 2").getUnclippedBoundsInRoot()
        // The same top and a larger left put ARTIGO 2 beside ARTIGO 1, in the second column.
        assertEquals(first.top, second.top)
        assertTrue(second.left > first.left)
    }

    @Test
    fun searchNarrowsTitlesThenArticlesIgnoringCase() {
        // Upper-case input still matches; titles[0] lacks the word, while titles[9] has it.
        search("FAMÍLIA")
        node(titles[0]).assertDoesNotExist()
        node(titles[9]).performClick()
        search("artigo 241")
        node("ARTIGO 241").assertIsDisplayed()
        node("ARTIGO 238").assertDoesNotExist()
        rule.onNode(hasSetTextAction()).performTextClearance()
        node("ARTIGO 238").assertIsDisplayed()
    }

    @Test
    fun anArticleIsReadAloudInPortugueseAndStops() {
        node(titles[1]).performClick()
        // The engine that the activity's TTSViewModel created at its first composition.
        val engine = ShadowTextToSpeech.getLastTextToSpeechInstance()
        val tts = shadowOf(engine)
        // The test fires onInit itself, with SUCCESS, so the view model sets the language.
        tts.onInitListener.onInit(TextToSpeech.SUCCESS)
        assertEquals(Locale("pt"), tts.currentLanguage)
        // Speech goes on until the test ends it through the view model's listener.
        val listener = tts.utteranceProgressListener
        engine.setOnUtteranceProgressListener(null)
        val viewModel = ViewModelProvider(rule.activity)[TTSViewModel::class.java]

        // Index 1 is the second card, ARTIGO 2.
        rule.onAllNodesWithContentDescription("Ler")[1].performClick()
        assertEquals("ARTIGO 2", tts.lastSpokenText)
        assertEquals(TTSState("ARTIGO 2"), viewModel.ttsState.value)
        rule.onNodeWithContentDescription("Parar").performClick()
        // Stop must reach the engine and clear the state, which removes the stop button.
        assertTrue(tts.isStopped)
        rule.onNodeWithContentDescription("Parar").assertDoesNotExist()

        rule.onAllNodesWithContentDescription("Ler")[0].performClick()
        rule.onNodeWithContentDescription("Parar").assertIsDisplayed()
        // Calling the view model's listener, as the engine would when it finishes, returns the
        // card to play.
        listener.onDone("ARTIGO 1")
        rule.onNodeWithContentDescription("Parar").assertDoesNotExist()
    }

    @Test
    fun theThemeFlipsAndIsUsedAtTheNextStart() {
        node("Escuro").performClick()
        val prefs = rule.activity.getSharedPreferences("theme", Context.MODE_PRIVATE)
        assertTrue(prefs.getBoolean("isDarkTheme", false))
        // Recreation makes the activity read the stored preference; "Claro" only shows while the
        // dark theme is on.
        rule.activityRule.scenario.recreate()
        node("Claro").assertIsDisplayed()
    }

    @Test
    fun aListedTitleShowsTheLoadedInterstitial() {
        node(titles[2]).performClick()
        // After the three start lines, opening this title shows the loaded interstitial and then
        // requests the next one.
        assertEquals(listOf("interstitial shown: $unit", "interstitial requested: $unit"), adLog().drop(3))
        // Once an ad has been shown for it, shouldShowAd answers false for the same title, given
        // in lower case.
        assertFalse(rule.activity.shouldShowAd(titles[2].lowercase()))
    }
}
