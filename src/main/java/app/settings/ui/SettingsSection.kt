/*
 * Lays out one settings page as a full-size column, with an optional title above a two-column grid
 * of option cards. A null or empty title and an empty option list are each skipped, so when both
 * are absent the column holds only its top padding.
 */
package app.settings.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import app.ui.grid.ColumnConfiguration
import app.ui.options.OptionItemGroup
import app.ui.text.OQeeText
import app.ui.theme.OQeeTypography

@Composable
fun ColumnScope.SettingsSection(
    title: String?,
    settingsOptions: List<SettingsOption>,
    screenWidth: Int,
    cardBackground: State<Color>,
) {
    Column(
        modifier = Modifier.fillMaxSize().padding(top = 74.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // takeIf turns an empty string into null, so an empty title takes up no space and adds no
        // bottom padding.
        title?.takeIf { it.isNotEmpty() }?.let {
            OQeeText(
                text = it,
                modifier = Modifier.padding(bottom = 20.dp),
                style = OQeeTypography.providers,
            )
        }
        if (settingsOptions.isNotEmpty()) {
            // cardBackground.value is read during composition, so a change to that State
            // recomposes this section with the new card colour.
            OptionItemGroup(
                optionList = settingsOptions,
                screenWidth = screenWidth,
                cardBackgroundColor = cardBackground.value,
                columnConfiguration = ColumnConfiguration(
                    columnCount = 2,
                    cardAspectRatio = 0.05f,
                ),
                columnContentPadding = PaddingValues(
                    bottom = 37.dp,
                ),
            )
        }
    }
}
