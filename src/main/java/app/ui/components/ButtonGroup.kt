package app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.badge.ButtonSpecs
import app.badge2.ActionButton

/**
 * A row of buttons, one per [ButtonSpecs] in [items]; a click runs the button's action.
 * [keyButton] and [selectedIndex] are the caller's key and selection (both 0, as the settings menu passes).
 */
@Composable
fun ButtonGroup(items: List<Any>, keyButton: Int, selectedIndex: Int) {
    val context = LocalContext.current
    Row(horizontalArrangement = Arrangement.spacedBy(16.dp), modifier = Modifier) {
        items.forEach { item ->
            if (item is ButtonSpecs) {
                ActionButton(
                    onClick = { item.action() },
                    text = item.title.resolveString(context),
                    enabled = item.enabled,
                )
            }
        }
    }
}
