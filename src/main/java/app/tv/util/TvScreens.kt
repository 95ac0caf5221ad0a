@file:JvmName("TvScreens")

package app.tv.util

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import app.badge.ButtonSpecs
import app.badge2.ActionButton
import app.ui.components.AppText
import dialog.DialogButtonList
import dialog.DialogScreen

/**
 * The app's menu composables.
 *
 * A menu screen: [title], then the [header], the [description], the [buttons] (each a `ButtonSpecs`; the one at
 * [focusedIndex] is selected first) and the [content], laid out with [arrangement]; back calls [onBack].
 */
@Composable
fun ActionsScreen(
    title: String,
    buttons: List<*>,
    modifier: Modifier? = Modifier,
    contentModifier: Modifier? = Modifier,
    onBack: () -> Unit,
    description: String? = null,
    focusedIndex: Int? = null,
    arrangement: Arrangement.Vertical? = Arrangement.Top,
    header: (@Composable () -> Unit)? = {},
    content: (@Composable () -> Unit)? = null,
) {
    DialogScreen(title, onBack) {
        Column(
            modifier = (modifier ?: Modifier).then(contentModifier ?: Modifier),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = arrangement ?: Arrangement.Top,
        ) {
            header?.invoke()
            if (description != null) {
                AppText(description)
            }
            val selectedIndex = remember { mutableIntStateOf(focusedIndex ?: 0) }
            DialogButtonList(null, buttons, focusedIndex ?: 0, selectedIndex)
            content?.invoke()
        }
    }
}

/**
 * A settings menu: [title] and [subtitle], then one button per action (a `ButtonSpecs`), the one at
 * [initialFocusIndex] focused first, and the [buttons] slot. A click hands [onActionClick] the action's index and
 * what its action gives (a screen, an intent, a message or a callback); back calls [onBack].
 */
@Composable
fun SettingsMenuScreen(
    title: String,
    actions: List<*>,
    onBack: () -> Unit,
    subtitle: String? = null,
    initialFocusIndex: Int = 0,
    onActionClick: (Int, Any?) -> Unit,
    buttons: @Composable () -> Unit = {},
) {
    val context = LocalContext.current
    val focusRequester = remember { FocusRequester() }
    DialogScreen(title, onBack) {
        if (subtitle != null) {
            AppText(subtitle)
        }
        // A menu longer than the screen scrolls as the focus moves down it.
        Column(
            modifier = Modifier.verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            actions.forEachIndexed { index, action ->
                if (action is ButtonSpecs) {
                    @Suppress("UNCHECKED_CAST")
                    val payload = action.action as () -> Any?
                    ActionButton(
                        onClick = { onActionClick(index, payload()) },
                        text = action.title.resolveString(context),
                        modifier = if (index == initialFocusIndex) Modifier.focusRequester(focusRequester) else Modifier,
                        enabled = action.enabled,
                    )
                }
            }
            buttons()
        }
    }
    LaunchedEffect(actions) {
        if (actions.getOrNull(initialFocusIndex) is ButtonSpecs) focusRequester.requestFocus()
    }
}
