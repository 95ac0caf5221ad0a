package composeui

import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RippleConfiguration
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color

/**
 * The app's Compose theme: the dark colour scheme of a TV screen around [content] (none by default), whose text
 * takes the scheme's colour on the background unless it sets its own. The focused control takes a light overlay
 * that tells it apart from the others (the remote's focus is the only cursor).
 * [toggleTheme] is the host's switch between themes; the app has one.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppTheme(toggleTheme: () -> Unit, content: @Composable () -> Unit = {}) {
    MaterialTheme(colorScheme = darkColorScheme()) {
        CompositionLocalProvider(
            LocalContentColor provides MaterialTheme.colorScheme.onBackground,
            LocalRippleConfiguration provides RippleConfiguration(
                Color.White,
                RippleAlpha(draggedAlpha = 0.16f, focusedAlpha = 0.4f, hoveredAlpha = 0.16f, pressedAlpha = 0.3f),
            ),
            content = content,
        )
    }
}
