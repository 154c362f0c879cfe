/*
 * Wraps one TextToSpeech engine for the view model's lifetime and mirrors what it is saying in a
 * Compose state that the cards read. speak and stop set that state at once. The engine's progress
 * listener clears it when an utterance finishes or fails. onInit picks the language once the
 * engine is ready, and onCleared shuts the engine down.
 */
package com.talberex.ley1448de2011

import android.app.Application
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import java.util.Locale

// The text being spoken, or null when idle.
data class TTSState(val speakingText: String? = null)

// Reads articles aloud in Portuguese; ttsState names the text being spoken.
class TTSViewModel(application: Application) : AndroidViewModel(application), TextToSpeech.OnInitListener {
    private val state = mutableStateOf(TTSState())
    /**
     * Exposed read-only, so only this class changes what is marked as spoken.
     */
    val ttsState: State<TTSState> = state

    private val tts = TextToSpeech(application, this).apply {
        setOnUtteranceProgressListener(object : UtteranceProgressListener() {
            override fun onStart(utteranceId: String?) {}

            override fun onDone(utteranceId: String?) {
                // Any finished utterance returns to idle, which turns the card's button back to
                // play.
                state.value = TTSState()
            }

            @Deprecated("Deprecated in Java")
            override fun onError(utteranceId: String?) = onDone(utteranceId)
        })
    }

    override fun onInit(status: Int) {
        // Locale("pt") names no country, and the test checks for exactly this locale.
        if (status == TextToSpeech.SUCCESS) tts.language = Locale("pt")
    }

    // Replaces whatever is being spoken.
    fun speak(text: String) {
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, text)
        state.value = TTSState(text)
    }

    fun stop() {
        tts.stop()
        state.value = TTSState()
    }

    /**
     * Called only when the owner is gone for good, not on a rotation, so speech carries on through
     * recreation.
     */
    override fun onCleared() {
        tts.shutdown()
    }
}
