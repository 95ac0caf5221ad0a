package dialog

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.badge.ButtonSpecs
import app.badge2.ActionButton
import app.badge2.RadioButtonOnOff
import androidx.compose.material3.Text
import app.theme.LocalAppTypography
import app.ui.components.AppText
import colors.Palette
import composeui.AppTheme

/** A full-screen dialog: its [title] above its [content]; back calls [onBack]. */
@Composable
fun DialogScreen(title: String, onBack: () -> Unit, content: @Composable () -> Unit) = AppTheme({}) {
    BackHandler(onBack = onBack)
    Column(
        modifier = Modifier.fillMaxSize().background(Palette.dialogBackground).padding(48.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(24.dp),
    ) {
        AppText(title, style = LocalAppTypography.current.headline)
        content()
    }
}

/**
 * The buttons of a dialog, one under the other, under the [icon] text when there is one. A button
 * (a [ButtonSpecs]) runs its action and becomes the selected one ([selectedIndex]); [adapterKey]
 * is the index selected first.
 */
@Composable
fun DialogButtonList(icon: String?, buttons: List<*>, adapterKey: Int, selectedIndex: MutableIntState) {
    val context = LocalContext.current
    val firstFocus = remember { FocusRequester() }
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        if (icon != null) AppText(icon)
        buttons.forEachIndexed { index, button ->
            if (button is ButtonSpecs) {
                // Each button carries a radio mark, on for the selected one; the one selected first takes the focus.
                ActionButton(
                    onClick = {
                        selectedIndex.intValue = index
                        button.action()
                    },
                    text = button.title.resolveString(context),
                    modifier = if (index == adapterKey) Modifier.focusRequester(firstFocus) else Modifier,
                ) {
                    RadioButtonOnOff(index, selectedIndex = selectedIndex.intValue)
                    Text(button.title.resolveString(context), maxLines = 1)
                }
            }
        }
    }
    LaunchedEffect(adapterKey) { runCatching { firstFocus.requestFocus() } }
}
