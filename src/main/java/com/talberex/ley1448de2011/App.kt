/*
 * Shows either the titles or, once one is picked, that title's articles, both narrowed by the
 * search box, with a button beside it that flips the theme. The picked title and the search text
 * live in rememberSaveable, so they survive recreation. Picking a title or going back clears the
 * search. Articles take a two-column grid on screens 600 dp wide or more and a single list
 * otherwise, and every article cell shares the one TTSViewModel.
 */
package com.talberex.ley1448de2011

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

// A title's articles: "ARTIGO n" for each n of its range; a title without a range is one entry.
internal fun articles(title: String): List<String> =
    Regex("""\(ARTIGO (\d+) - ARTIGO (\d+)\)""").find(title)?.destructured
        ?.let { (a, b) -> (a.toInt()..b.toInt()).map { "ARTIGO $it" } } ?: listOf(title)

@Composable
fun App(isDarkTheme: MutableState<Boolean>, onTitleClick: (String) -> Unit) {
    val context = LocalContext.current
    // Scoped to the activity rather than to this composable, so the engine and its speaking state
    // outlive recomposition, and the test can fetch the same instance through the activity.
    val viewModel: TTSViewModel = viewModel()
    // Null means the title list is shown; otherwise it holds the chosen title's full text, from
    // which articles() takes the range.
    var title by rememberSaveable { mutableStateOf<String?>(null) }
    var search by rememberSaveable { mutableStateOf("") }

    // Back from a title's articles returns to the titles, with the search cleared.
    BackHandler(title != null) {
        title = null
        search = ""
    }

    Column(Modifier.fillMaxSize()) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            OutlinedTextField(
                value = search,
                onValueChange = { search = it },
                modifier = Modifier.weight(1f).padding(8.dp),
                label = { Text("Pesquisar") },
                singleLine = true
            )
            // The choice is stored where MainActivity reads it at the next start.
            TextButton(onClick = {
                isDarkTheme.value = !isDarkTheme.value
                context.getSharedPreferences("theme", Context.MODE_PRIVATE).edit()
                    .putBoolean("isDarkTheme", isDarkTheme.value).apply()
            }) {
                Text(if (isDarkTheme.value) "Claro" else "Escuro")
            }
        }

        // Copied to a local because a delegated var cannot be smart-cast to non-null.
        val open = title
        if (open == null) {
            // An empty search keeps every title; otherwise a title stays when it contains the text
            // in any case, so "família" matches a title written with FAMÍLIA.
            val filteredTitles = MainActivity.keywords.filter { it.contains(search, ignoreCase = true) }
            val item = TitleItem(isDarkTheme, { t ->
                title = t
                // Cleared so the new title's articles start unfiltered; onTitleClick runs after
                // the state change and gets the full title.
                search = ""
                onTitleClick(t)
            }, filteredTitles)
            LazyColumn { items(filteredTitles.size) { item(this, it) } }
        } else {
            // Substring matching: "artigo 24" keeps ARTIGO 24 and ARTIGO 240 to 249 where the
            // range has them, but not ARTIGO 238.
            val filteredArticles = articles(open).filter { it.contains(search, ignoreCase = true) }
            // Read from the current configuration, so a rotation that crosses 600 dp swaps between
            // grid and list.
            if (LocalConfiguration.current.screenWidthDp >= 600) {
                val item = ArticleGridItem(filteredArticles, isDarkTheme, viewModel, viewModel.ttsState)
                LazyVerticalGrid(GridCells.Fixed(2)) { items(filteredArticles.size) { item(this, it) } }
            } else {
                val item = ArticleListItem(filteredArticles, isDarkTheme, viewModel, viewModel.ttsState)
                LazyColumn { items(filteredArticles.size) { item(this, it) } }
            }
        }
    }
}
