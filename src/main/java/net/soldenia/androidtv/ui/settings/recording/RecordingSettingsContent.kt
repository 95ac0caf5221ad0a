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
import composeui.AppTheme
import net.soldenia.core.repository.model.RecordQuota
import net.soldenia.androidtv.R

/**
 * The recording settings: the hours of recording used of the hours that the account's quota
 * includes ([RecordQuota.limit]; the limit, the use and what is left are seconds from the server,
 * shown in whole hours), the hours left and the largest quota the account may take; a progress
 * indicator until they are read. The texts take the app theme's colour.
 */
@Composable
fun RecordingSettingsContent() = AppTheme({}) {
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
            Text(text = stringResource(R.string.recording_settings_usage, (quota.currentUse ?: 0) / 3600, (quota.limit ?: 0) / 3600))
            Text(text = stringResource(R.string.recording_settings_free, (quota.free ?: 0) / 3600))
            quota.maxQuota?.let { Text(text = stringResource(R.string.recording_settings_max, it / 3600)) }
        }
    }
}
