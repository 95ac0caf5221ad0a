package ui.profileselect

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.content.profileSelectionScreen
import net.soldenia.androidtv.R

/**
 * The start profile screen for [state]: a spinner while loading, the error's message on failure,
 * else the title, the row of profiles (a click on a user runs [onProfileSelected], on the last
 * "add" item [onAddProfile]) and, when [SuccessState.showToggle], the switch asking for a profile
 * at start, which calls [onToggle]. Back runs [onBack].
 */
@Composable
fun ProfilesScreen(
    state: ProfilesUiState,
    onAddProfile: (ProfileItem) -> Unit,
    onProfileSelected: (ProfileItem) -> Unit,
    onBack: () -> Unit,
    onToggle: (Boolean) -> Unit = {},
) {
    when (state) {
        Loading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }

        is ErrorState -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Text(state.error.message ?: state.error.toString(), color = Color.White)
        }

        is SuccessState -> Column(
            Modifier.fillMaxSize().padding(48.dp),
            verticalArrangement = Arrangement.spacedBy(32.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(stringResource(state.screenTitle), color = Color.White, fontSize = 32.sp)
            Box(Modifier.weight(1f)) {
                profileSelectionScreen(state.data, onBack) { item ->
                    if (item is AddProfileItem) onAddProfile(item) else onProfileSelected(item)
                }
            }
            if (state.showToggle) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(stringResource(R.string.settings_profile_selection), color = Color.White)
                    Switch(checked = state.isChecked, onCheckedChange = onToggle)
                }
            }
        }
    }
}
