package app.badge2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.badge.Badge
import app.badge.BadgeIcon
import app.badge.ProvideTextStyle
import app.ui.model.Badge2
import app.ui.model.Icon

/**
 * One badge ([Badge]) with [textStyle] as the default text style of its content.
 */
@Composable
fun BadgeDisplay(modifier: Modifier, textStyle: TextStyle, item: Badge2) {
    ProvideTextStyle(textStyle) {
        Badge(modifier, item)
    }
}

/**
 * A settings row that switches an option: [icon], [text] and a switch showing [checked]; a click passes the
 * opposite value to [onClick]. While [isLoading] a progress indicator replaces the switch and clicks are ignored.
 */
@Composable
fun SwitchItem(
    modifier: Modifier = Modifier,
    checked: Boolean,
    onClick: (Boolean) -> Unit,
    text: String,
    icon: Icon? = null,
    isLoading: Boolean = false,
) {
    Row(
        modifier = modifier
            .toggleable(value = checked, enabled = !isLoading, onValueChange = onClick)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (icon != null) {
            BadgeIcon(icon = icon)
        }
        Text(text = text, modifier = Modifier.weight(1f))
        if (isLoading) {
            CircularProgressIndicator(modifier = Modifier.size(24.dp), strokeWidth = 2.dp)
        } else {
            Switch(checked = checked, onCheckedChange = null)
        }
    }
}
