package app.designsystem

import androidx.compose.runtime.Composable
import composeui.AppTheme

/** The design system's theme around a fragment's Compose [content]: the app's dark TV theme. */
@Composable
fun ComposeDesignSystemTheme(content: @Composable () -> Unit) {
    AppTheme(toggleTheme = {}, content = content)
}
