package navigation

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable

/** Calls [onBack] when the user presses back while this is composed. */
@Composable
fun BackPressHandler(onBack: () -> Unit) {
    BackHandler(onBack = onBack)
}
