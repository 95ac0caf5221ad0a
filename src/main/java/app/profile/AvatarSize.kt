package app.profile

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The size of an avatar of the avatar picker: it grows to fill its 95 dp cell while focused. */
fun avatarSize(focused: Boolean): Dp = if (focused) 95.dp else 80.dp
