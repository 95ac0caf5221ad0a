package avatarcolor

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import profile.avatar.AvatarGrid
import profile.avatar.UiAvatar

/**
 * The avatar picker's colour step: the picked shape and tone in each colour; a click picks that
 * avatar ([onSelected]), Back runs [onBack].
 */
@Composable
fun AvatarColorGrid(avatars: List<UiAvatar>, onBack: () -> Unit, onSelected: (UiAvatar) -> Unit) {
    BackHandler(onBack = onBack)
    AvatarGrid(avatars, Modifier.fillMaxSize().padding(48.dp), onSelected)
}
