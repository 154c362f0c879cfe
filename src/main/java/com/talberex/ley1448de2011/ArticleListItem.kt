/*
 * Renders one row of a lazy list: invoke takes the article text at the given index from the
 * captured filtered list, reads the current TTS state and passes them to a full-width ArticleCard.
 */
package com.talberex.ley1448de2011

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier

// Draws the article at an index of the lazy list as an ArticleCard
internal class ArticleListItem(
    private val filteredArticles: List<String>,
    private val isDarkTheme: MutableState<Boolean>,
    private val viewModel: TTSViewModel,
    private val ttsStateDelegate: State<TTSState>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val ttsState by ttsStateDelegate
        // The index must lie within filteredArticles, or List.get throws.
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
