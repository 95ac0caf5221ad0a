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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import android.util.Log
import app.profile.create.CreateProfileResultLambda
import app.profile.create.LastProfileCheckLambda
import app.profile.create.ProfileScenario
import kotlinx.coroutines.launch
import net.soldenia.androidtv.ui.splash.profile.CreateProfileActivity
import coil3.compose.AsyncImage
import net.soldenia.androidtv.R

/**
 * The last step of a profile creation: the avatar picked before (the fragment's "AVATAR_URL_ARG")
 * and a field for the profile's name. Confirm hands the name to the creation
 * ([submitProfileName]); cancel goes back to the avatar step.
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
            // the typed name stays readable on the screen's dark background
            textStyle = TextStyle(color = Color.White),
        )
        Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            Button(onClick = { fragment.activity?.onBackPressedDispatcher?.onBackPressed() }) {
                Text(stringResource(R.string.common_cancel))
            }
            Button(onClick = { submitProfileName(fragment, name.trim()) }, enabled = name.isNotBlank()) {
                Text(stringResource(R.string.validate))
            }
        }
    }
}

/**
 * Stores the typed name as the profile's nickname, then creates the profile: a profile added from
 * the profiles screen goes through CreateProfileResultLambda, the onboarding's through
 * LastProfileCheckLambda. Nothing happens while the profile lacks a part (buildProfile gives null)
 * or when the host is no CreateProfileActivity.
 */
private fun submitProfileName(fragment: CreateProfileFragment, name: String) {
    val activity = fragment.activity as? CreateProfileActivity ?: return
    val presenter = activity.presenter
    // The name is stored before buildProfile so that the build picks it up.
    presenter.nickname = name
    val profile = presenter.buildProfile() ?: return
    if (presenter.scenario == ProfileScenario.ADD_PROFILE) {
        Log.v("CreateProfilePresenter", "Profile given $profile")
        presenter.launch { CreateProfileResultLambda(presenter, profile)() }
    } else {
        presenter.launch { LastProfileCheckLambda(presenter, profile)() }
    }
}
