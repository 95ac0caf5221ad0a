package app.typography

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import app.theme.AppTypography
import app.theme.LocalAppTypography

/** The design system's text styles, as the purchase screens read them: the app's typography by role. */
object Badge {
    val typography: AppTypography
        @Composable @ReadOnlyComposable get() = LocalAppTypography.current
}
