package app.ui.dialog

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import app.badge.ButtonSpecs
import dialog.DialogButtonList
import dialog.DialogScreen

/**
 * A settings dialog: its [title], its [description] and one button per action, [currentSetting]
 * the selected one; back calls [onDismiss].
 */
@Composable
fun ButtonDialog(
    actions: List<ButtonSpecs>,
    currentSetting: Int,
    title: String,
    description: String,
    onDismiss: () -> Unit,
) {
    val selectedIndex = remember { mutableIntStateOf(currentSetting) }
    DialogScreen(title = title, onBack = onDismiss) {
        DialogButtonList(description, actions, currentSetting, selectedIndex)
    }
}
