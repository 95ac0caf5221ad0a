package composeui

import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

/**
 * The app's Compose theme: the dark colour scheme of a TV screen around [content] (none by default), whose text
 * takes the scheme's colour on the background unless it sets its own.
 * [toggleTheme] is the host's switch between themes; the app has one.
 */
@Composable
fun AppTheme(toggleTheme: () -> Unit, content: @Composable () -> Unit = {}) {
    MaterialTheme(colorScheme = darkColorScheme()) {
        CompositionLocalProvider(LocalContentColor provides MaterialTheme.colorScheme.onBackground, content = content)
    }
}
