package createprofile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.callbacks.LambdaDispatcher
import coil3.compose.AsyncImage
import net.soldenia.androidtv.R

/**
 * The last step of a profile creation: the avatar picked before (the fragment's "AVATAR_URL_ARG")
 * and a field for the profile's name. Confirm hands the name to the creation (LambdaDispatcher's
 * profile-name kind); cancel goes back to the avatar step.
 */
@Composable
fun CreateProfileScreen(fragment: CreateProfileFragment) {
    val avatarUrl = fragment.arguments?.getString("AVATAR_URL_ARG")
    var name by rememberSaveable { mutableStateOf("") }
    Column(
        Modifier.fillMaxSize().padding(48.dp),
        verticalArrangement = Arrangement.spacedBy(24.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        AsyncImage(avatarUrl, null, Modifier.size(dimensionResource(R.dimen.settings_avatar_size)))
        OutlinedTextField(
            value = name,
            onValueChange = { name = it },
            label = { Text(stringResource(R.string.profile_edit_name)) },
            singleLine = true,
        )
        Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            Button(onClick = { fragment.activity?.onBackPressedDispatcher?.onBackPressed() }) {
                Text(stringResource(R.string.common_cancel))
            }
            Button(onClick = { LambdaDispatcher(29, fragment).invoke(name.trim()) }, enabled = name.isNotBlank()) {
                Text(stringResource(R.string.validate))
            }
        }
    }
}
