/*
 * Shows one button for each StreamQuality entry: the remembered selection is a filled Button and
 * the others are outlined. The stored name is read once into Compose state. A press writes the
 * entry's name through the local data source and then updates that state, which redraws the list.
 */
package net.soldenia.androidtv.ui.settings.streamQuality

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.usecase.PlayerManagerViewUseCase
import net.soldenia.androidtv.R
import stream.StreamQuality
import composeui.AppTheme

/**
 * The live stream quality choices, the stored one filled (TV_AUTO when none is stored); a choice
 * is stored by name at once, for the next stream the player starts.
 */
@Composable
fun StreamQualitySettingsContent(viewModel: PlayerManagerViewUseCase) = AppTheme({}) {
    // The remember call has no keys, so the stored value is read only on first composition. For
    // example, a stored "TV_HIGH" selects TV_HIGH, while a null or unknown name matches no entry
    // and falls back to TV_AUTO.
    var selected by remember {
        mutableStateOf(
            StreamQuality.entries.firstOrNull { it.name == viewModel.localDataSource.readUserStreamQuality() }
                ?: StreamQuality.TV_AUTO
        )
    }
    Column(
        modifier = Modifier.fillMaxSize().padding(48.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Text(text = stringResource(R.string.stream_quality_settings_title))
        StreamQuality.entries.forEach { quality ->
            val onClick = {
                viewModel.localDataSource.writeUserLiveQuality(quality.name)
                selected = quality
            }
            val label = stringResource(quality.labelRes())
            // Only the selected entry gets a filled button, so changing selected swaps the two
            // button kinds.
            if (quality == selected) {
                Button(onClick = onClick) { Text(text = label) }
            } else {
                OutlinedButton(onClick = onClick) { Text(text = label) }
            }
        }
    }
}

/**
 * The when covers all four entries, so a new StreamQuality entry must get a label here before this
 * compiles.
 */
private fun StreamQuality.labelRes(): Int =
    when (this) {
        StreamQuality.TV_AUTO -> R.string.stream_quality_auto
        StreamQuality.TV_HIGH -> R.string.stream_quality_high
        StreamQuality.TV_MEDIUM -> R.string.stream_quality_medium
        StreamQuality.TV_MINIMUM -> R.string.stream_quality_minimum
    }
