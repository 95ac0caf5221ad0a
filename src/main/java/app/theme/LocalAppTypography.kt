package app.theme

import androidx.compose.material3.Typography
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.TextStyle

/**
 * The app's text styles by role, read through [LocalAppTypography]. Without a provider each role
 * takes Material 3's default style for the same role.
 */
class AppTypography(
    val headline: TextStyle = Typography().headlineMedium,
    val title: TextStyle = Typography().titleMedium,
    val body: TextStyle = Typography().bodyMedium,
    val label: TextStyle = Typography().labelMedium,
    /** A section header, such as the audio and subtitle headers of the track menu. */
    val header: TextStyle = Typography().titleLarge,
    /** Small secondary text, such as the times and details under a title: Material 3's small body. */
    val caption: TextStyle = Typography().bodySmall,
    /** The line under a title, such as an offer card's list heading. */
    val subtitle: TextStyle = Typography().titleSmall,
    /** The smallest text, such as a screen's closing note. */
    val footnote: TextStyle = Typography().labelSmall,
)

val LocalAppTypography = staticCompositionLocalOf { AppTypography() }
