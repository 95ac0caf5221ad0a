package app.util

import android.util.Log
import app.ui.model.LockState
import app.ui.model.UiChannel
import app.ui.model.UiImages
import net.soldenia.core.model.ChannelData
import net.soldenia.core.repository.model.page.Images
import logging.Logger2

/**
 * Log and UI model helpers; states such as diffusion.model.StartOver and app.dispatch3.DisabledState extend it.
 */
open class UiHelpers {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun logInfo(tag: String, message: String, throwable: Throwable? = null) = Logger2.log(tag, message, throwable)

        @JvmStatic
        @JvmOverloads
        fun logWarning(tag: String, message: String, throwable: Throwable? = null) = Logger2.warn(tag, message, throwable)

        @JvmStatic
        @JvmOverloads
        fun logError(tag: String, message: String, throwable: Throwable? = null) = Logger2.error(tag, message, throwable)

        /** The image URLs of a page's header, as the API gives them. */
        @JvmStatic
        fun createImageUrls(thumbnail: String?, backdrop: String?): UiImages = UiImages(thumbnail, backdrop)

        /**
         * A programme page's images; each one the page lacks is the [placeholder] (the channel's or
         * portal's picture). [parentalRating] changes nothing here: no file gives images a rule of
         * their own for it.
         */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun createImagePair(pageImages: Images, parentalRating: Int?, placeholder: String?): UiImages =
            UiImages(pageImages.thumbnail ?: placeholder, pageImages.backdrop ?: placeholder)

        /**
         * The channel of a programme page: the local channel's id and placeholder (empty and none
         * without one), with the name, logo and colour that the page gives. The page gives no number.
         */
        @JvmStatic
        fun createChannelItem(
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

        /** Writes [message] to logcat at [level] (ERR, WARN, else info) and hands the line to [append]. */
        @JvmStatic
        fun logMessage(tag: String, level: String, message: String, throwable: Throwable?, append: (String) -> Unit) {
            when (level) {
                "ERR" -> Log.e(tag, message, throwable)
                "WARN" -> Log.w(tag, message, throwable)
                else -> Log.i(tag, message, throwable)
            }
            append(listOfNotNull(level, tag, message, throwable?.toString()).joinToString(" "))
        }
    }
}
