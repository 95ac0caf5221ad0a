@file:JvmName("TvScreens")

package app.tv.util

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.components.AppText
import dialog.DialogButtonList
import dialog.DialogScreen

/**
 * The app's composables of the merged [TvUtils] holder (which stays out of the build), as plain composables.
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
