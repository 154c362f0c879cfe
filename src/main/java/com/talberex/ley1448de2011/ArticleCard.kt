/*
 * Draws one article as a row in which the text takes the remaining width and an icon button sits
 * at the end, both coloured by the theme flag. The card keeps no state of its own. Whether it is
 * the one being spoken is worked out from ttsState on each composition, so when the view model
 * clears its state the button turns back to play.
 */
package com.talberex.ley1448de2011

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// An article, coloured as TitleItem is, with a button that reads it aloud or, while it is spoken, stops.
@Composable
fun ArticleCard(
    text: String,
    isDarkTheme: MutableState<Boolean>,
    viewModel: TTSViewModel,
    ttsState: TTSState,
    modifier: Modifier
) {
    // Matched by text, which is also the utterance id that speak passes to the engine; two cards
    // with the same text would both show stop.
    val speaking = ttsState.speakingText == text
    val textColor = if (isDarkTheme.value) Color.White else Color.Black
    Row(
        modifier = modifier.card(isDarkTheme).padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = text, modifier = Modifier.weight(1f), color = textColor, fontSize = 16.sp)
        // Stop clears the state at once. Speak flushes whatever else was playing, so at most one
        // card shows stop.
        IconButton(onClick = { if (speaking) viewModel.stop() else viewModel.speak(text) }) {
            Icon(
                if (speaking) Icons.Filled.Close else Icons.Filled.PlayArrow,
                contentDescription = if (speaking) "Parar" else "Ler",
                tint = textColor
            )
        }
    }
}
