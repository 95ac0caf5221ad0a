package app.util

import app.ui.model.LockState
import app.ui.model.UiChannel
import app.ui.model.UiImages
import net.soldenia.core.model.ChannelData
import net.soldenia.core.repository.model.page.Images

/*
 * UiHelpers' programme-page helpers, called as its members (UiHelpers.createImagePair, ...).
 */

/**
 * A programme page's images; each one the page lacks is the [placeholder] (the channel's or
 * portal's picture). [parentalRating] changes nothing here: no file gives images a rule of their
 * own for it.
 */
@Suppress("UNUSED_PARAMETER")
fun UiHelpers.Companion.createImagePair(pageImages: Images, parentalRating: Int?, placeholder: String?): UiImages =
    UiImages(pageImages.thumbnail ?: placeholder, pageImages.backdrop ?: placeholder)

/**
 * The channel of a programme page: the local channel's id and placeholder (empty and none without
 * one), with the name, logo and colour that the page gives. The page gives no number.
 */
fun UiHelpers.Companion.createChannelItem(
    channelData: ChannelData?,
    channelLogoUrl: String?,
    channelNumber: String?,
    channelColor: String?,
    lockState: LockState,
): UiChannel = UiChannel(
    channelData?.id.orEmpty(),
    channelNumber ?: channelData?.name.orEmpty(),
    "",
    channelLogoUrl.orEmpty(),
    channelData?.placeholder?.main,
    channelColor ?: channelData?.color,
    false,
    false,
    lockState,
)
