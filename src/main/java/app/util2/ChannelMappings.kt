/*
 * Maps a ChannelData to a UiChannel for a channel row, with a zero-padded number, H200-sized logo
 * and placeholder URLs, and access resolved for the CHANNEL category.
 */
package app.util2

import app.auth.login.ImageSize
import app.content.AccessMapper
import app.content.ContentCategory
import app.ui.model.UiChannel
import net.soldenia.core.model.ChannelData
import net.soldenia.core.model.FormattedImgUrl

/** The app's channel-row mapping. */
object ChannelMappings {
    @JvmStatic
    fun toUiChannel(channel: ChannelData, number: Int, isFocused: Boolean, isSelected: () -> Boolean): UiChannel {
        val category = ContentCategory.CHANNEL
        val imageSize = ImageSize.H200
        // The number is padded to three digits, so 7 becomes "007" and 1234 stays "1234". A
        // missing name or image becomes an empty string before formatting, the colour is always
        // null, and isSelected is called once, at mapping time.
        return UiChannel(
            channel.id,
            channel.name ?: "",
            number.toString().padStart(3, '0'),
            FormattedImgUrl(channel.iconLight ?: "", imageSize).value,
            FormattedImgUrl(channel.placeholder?.main ?: "", imageSize).value,
            null,
            isFocused,
            isSelected.invoke(),
            AccessMapper.resolveAccess(channel.access, category, 0L)
        )
    }
}
