/*
 * Renders one cell of a lazy grid: invoke looks up the article text at the given index, reads the
 * current TTS state and hands both, with the shared theme flag and view model, to a full-width
 * ArticleCard.
 */
package com.talberex.ley1448de2011

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier

// Draws the article at an index of the lazy grid as an ArticleCard
internal class ArticleGridItem(
    private val filteredArticles: List<String>,
    private val isDarkTheme: MutableState<Boolean>,
    private val viewModel: TTSViewModel,
    private val ttsStateDelegate: State<TTSState>
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        // Reading the state through the delegate during composition makes this cell recompose
        // whenever the TTS state changes.
        val ttsState by ttsStateDelegate
        val text = filteredArticles[index]

        ArticleCard(
            text,
            isDarkTheme,
            viewModel,
            ttsState,
            Modifier.fillMaxWidth()
        )
    }
}
