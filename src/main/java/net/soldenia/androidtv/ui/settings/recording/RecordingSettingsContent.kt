package net.soldenia.androidtv.ui.settings.recording

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.tasks2.PortalUseCase
import net.soldenia.androidtv.R

/**
 * The recording settings: the hours of recording used and the free hours of the account's quota
 * (seconds from the server, shown in whole hours), a progress indicator until they are read.
 */
@Composable
fun RecordingSettingsContent() {
    val viewModel: PortalUseCase = viewModel()
    val usage by viewModel.usage.collectAsState()
    Column(
        modifier = Modifier.fillMaxSize().padding(48.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Text(text = stringResource(R.string.recording_settings_title))
        val quota = usage
        if (quota == null) {
            CircularProgressIndicator()
        } else {
            Text(text = stringResource(R.string.recording_settings_usage, (quota.currentUse ?: 0) / 3600, (quota.free ?: 0) / 3600))
        }
    }
}
