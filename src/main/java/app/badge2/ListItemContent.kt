/*
 * Composes a ContentItem for a list item with the fixed width and text style, and skips the work
 * when the item is known to be unchanged.
 */
package app.badge2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import app.ui.model.ListItem
import androidx.compose.ui.text.TextStyle

class ListItemContent(
    val width: Float,
    val modifier: TextStyle
) : (ListItem, Composer, Int) -> Unit {
    @OptIn(InternalComposeApi::class)
    override fun invoke(
        listItem: ListItem,
        composer: Composer,
        flags: Int
    ) {
        var i2 = flags
        // Bits 1–2 of flags hold the item's change state. When both are clear the state is
        // unknown, so it is checked here and set to 4 for changed or 2 for same.
        if (i2 and 6 == 0) {
            i2 = i2 or if (if (i2 and 8 == 0) composer.changed(listItem) else composer.changedInstance(listItem)) 4 else 2
        }
        // Skipping is allowed only when the item is marked same, bit 16 is set and bit 0 is clear.
        if (composer.shouldExecute(i2 and 0x13 != 18, i2 and 1)) {
            ContentItem(
                null,
                listItem,
                width,
                modifier,
                composer,
                i2 shl 3 and 0x70
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
