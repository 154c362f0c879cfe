package com.talberex.ley1448de2011

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// The margin, background and border of a card, shared with ArticleCard.
internal fun Modifier.card(isDarkTheme: MutableState<Boolean>) = this
    .padding(8.dp)
    .background(
        if (isDarkTheme.value) Color(0xFF2D2D2D) else Color.White,
        RoundedCornerShape(10.dp)
    )
    .border(1.dp, Color.Gray, RoundedCornerShape(10.dp))

// Draws the title at an index of the lazy list as a tappable card
internal class TitleItem(
    private val isDarkTheme: MutableState<Boolean>,
    private val onTitleClick: (String) -> Unit,
    private val filteredTitles: List<String>
) {
    /**
     * The click lambda is remembered per callback, list and index, so a changed list never sends a
     * stale title.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // card's padding is a margin outside the background and border; the one after
        // clickable pads the text inside the tappable card.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .card(isDarkTheme)
                .clickable(
                    onClick = remember(onTitleClick, filteredTitles, index) { { onTitleClick(filteredTitles[index]) } }
                )
                .padding(16.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // Reading isDarkTheme.value here and in the background recomposes the card when the
            // theme flips.
            Text(
                text = filteredTitles[index],
                color = if (isDarkTheme.value) Color.White else Color.Black,
                fontSize = 18.sp,
                fontFamily = FontFamily.Default
            )
        }
    }
}
