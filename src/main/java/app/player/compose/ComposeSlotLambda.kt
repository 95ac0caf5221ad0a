/*
 * Calls one of four composables chosen by kind, casting the two untyped arguments to that
 * composable's parameter types, so an argument of the wrong type throws ClassCastException.
 */
package app.player.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import components.ThemedText
import app.ui.model.Icon
import app.ui.model.Separator
import app.ui.model.Text
import app.badge.BadgeIcon
import widgets.FocusableSeparator

class ComposeSlotLambda(val kind: Int) {
    @Composable
    operator fun invoke(p1: Any?, p2: Any?) {
        if (kind == 0) {
            KeyValueRow(p1 as String, p2 as String)
        } else {
            if (kind == 1) {
                // In this branch and the two below it, the Modifier arrives as p2 and the model as
                // p1.
                BadgeIcon(p2 as Modifier, p1 as Icon)
            } else {
                if (kind == 2) {
                    ThemedText(p2 as Modifier, p1 as Text)
                } else {
                    FocusableSeparator(p2 as Modifier, p1 as Separator, 0.0f, null)
                }
            }
        }
    }
}
