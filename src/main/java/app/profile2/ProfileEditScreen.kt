/*
 * Only the editing flag lives here; the name is owned by the caller, which gets each keystroke
 * through onProfileNameChanged and must pass the new text back as profileName for the field to
 * show it. The keyboard's done action is the only path that calls onValidateProfileName. The other
 * three buttons hand their clicks straight to their callbacks, and this screen keeps no state for
 * them.
 */
package app.profile2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import app.color.parseColor
import coil3.compose.AsyncImage
import net.soldenia.androidtv.R

/**
 * The profile menu: the avatar on
 * its colour and the profile's name (a field while "Edit name" is on; the keyboard's done action
 * validates it), then the column of buttons Edit name, Change age and avatar, Back and Delete profile.
 */
@Composable
fun ProfileEditScreen(
    profileName: String,
    avatarUrl: String,
    avatarColor: String?,
    onProfileNameChanged: (String) -> Unit,
    onValidateProfileName: () -> Unit,
    onUpdateAgeAndAvatar: () -> Unit,
    onBack: () -> Unit,
    onDeleteProfile: () -> Unit,
) {
    // rememberSaveable keeps the flag through recreation of the screen, so an open name field
    // stays open; it starts false, which shows the name as plain text.
    var editing by rememberSaveable { mutableStateOf(false) }
    Column(
        Modifier.fillMaxSize().padding(48.dp),
        verticalArrangement = Arrangement.spacedBy(24.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The one placeholder painter serves for both the loading and the error image, so an
        // avatar address that fails still shows the figure; when parseColor returns null the
        // background gets Color.Unspecified.
        painterResource(R.drawable.avatar_placeholder).let { figure ->
            AsyncImage(
                avatarUrl,
                null,
                Modifier.size(dimensionResource(R.dimen.settings_avatar_size)).clip(CircleShape)
                    .background(parseColor(avatarColor) ?: Color.Unspecified),
                placeholder = figure,
                error = figure,
            )
        }
        // The flag picks between the editable field and the read-only name; both show the same
        // profileName.
        if (editing) {
            // On done, the field closes before the caller is told to validate, so the plain name
            // shows whatever the caller holds afterwards.
            OutlinedTextField(
                value = profileName,
                onValueChange = onProfileNameChanged,
                label = { Text(stringResource(R.string.profile_edit_name)) },
                singleLine = true,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = {
                    editing = false
                    onValidateProfileName()
                }),
            )
        } else {
            Text(profileName)
        }
        Column(verticalArrangement = Arrangement.spacedBy(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            // Pressing Edit name again while the field is open closes it without calling
            // onValidateProfileName; text already sent through onProfileNameChanged stays with the
            // caller.
            Button(onClick = { editing = !editing }) { Text(stringResource(R.string.profile_edit_name)) }
            Button(onClick = onUpdateAgeAndAvatar) { Text(stringResource(R.string.profile_update_age_avatar)) }
            Button(onClick = onBack) { Text(stringResource(R.string.button_back)) }
            Button(onClick = onDeleteProfile) { Text(stringResource(R.string.profile_delete)) }
        }
    }
}
