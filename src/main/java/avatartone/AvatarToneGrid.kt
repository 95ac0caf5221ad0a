package avatartone

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.color.parseColor
import profile.avatar.AvatarGrid
import profile.avatar.UiAvatar

/**
 * The avatar picker's shape step: a row of [tones] (a click hands the tone to [onToneChange]) above
 * the age range's shapes; a click on a shape picks it with the current tone ([onSelected]), Back
 * runs [onBack].
 */
@Composable
fun AvatarToneGrid(
    avatars: List<UiAvatar>,
    tones: List<String>,
    onBack: () -> Unit,
    onToneChange: (String) -> Unit,
    onSelected: (UiAvatar) -> Unit,
) {
    BackHandler(onBack = onBack)
    Column(Modifier.fillMaxSize().padding(48.dp), verticalArrangement = Arrangement.spacedBy(24.dp)) {
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            tones.forEach { tone ->
                Box(
                    Modifier.size(40.dp)
                        .background(parseColor(tone) ?: Color.Gray, CircleShape)
                        .clickable { onToneChange(tone) }
                )
            }
        }
        AvatarGrid(avatars, Modifier, onSelected)
    }
}
