package app.settings

import android.annotation.SuppressLint
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import app.ui.components.ButtonGroup
import app.tv.util.SettingsMenuScreen

@SuppressLint("LocalContextGetResourceValueCall")
@Composable
internal fun SettingsMenuContent(fragment: SettingsMenuFragment) {
    val context = LocalContext.current
    SettingsMenuScreen(
        title = fragment.title.resolveString(context),
        actions = fragment.actions,
        // Back does what the dispatcher would do without this screen's own handler: the previous
        // menu, else the screen closes (asking the dispatcher again calls this handler again).
        onBack = remember(fragment) { { fragment.activity?.let { if (!it.supportFragmentManager.popBackStackImmediate()) it.finish() } } },
        subtitle = fragment.subtitle?.resolveString(context),
        initialFocusIndex = 0,
        onActionClick = fragment.contentLambda,
        buttons = {
            if (fragment.items.isNotEmpty()) {
                ButtonGroup(
                    items = fragment.items,
                    keyButton = 0,
                    selectedIndex = 0
                )
            }
        }
    )
}
