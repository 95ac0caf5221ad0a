/*
 * Draws the inside of a selectable surface. A top-start column holds the text followed by an
 * optional badge, and when isChecked is true a 20dp check icon appears at the box's center end.
 */
package app.badge2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.badge.BadgeIcon
import app.badge.PainterIcon
import app.badge.SequenceText
import app.ui.model.Icon

class SelectableSurfaceContent(
    val isChecked: Boolean,
    val text: String,
    val textStyle: TextStyle,
    val icon: Icon?
) : (Any?, Any?, Any?) -> Any? {

    // The box content as plain composable source; invoke hands it the box scope, composer and flags it is given.
    private val content: @Composable BoxScope.() -> Unit = {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // spacedBy(12.dp) adds 12dp only between children, so when there is no icon the text
            // has no trailing gap.
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
                SequenceText(text, style = textStyle)
                val badge = icon
                if (badge != null) {
                    BadgeIcon(icon = badge)
                }
            }
        }
        if (isChecked) {
            // The check icon is drawn after the column in the same box, aligned to CenterEnd. The
            // test tag lets UI tests find it.
            PainterIcon(
                painterResource(2131231057),
                Modifier.testTag("CHECK_ICON_TEST_TAG").align(Alignment.CenterEnd).size(20.dp),
                description = null,
            )
        }
    }

    /**
     * The caller must pass a BoxScope first, since it is content's receiver, and then the composer
     * and the flags, in that order.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? =
        (content as (Any?, Any?, Any?) -> Any?).invoke(scope, composer, changed)
}
