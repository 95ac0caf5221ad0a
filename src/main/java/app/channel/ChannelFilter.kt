package app.channel

import app.replay.details.ActivityCompanion
import net.soldenia.androidtv.R
import net.soldenia.core.services.player.googleanalytics.GAVideoSource

/**
 * The channels tab: the included channels, all channels or the favourites. Passed in intents and bundles
 * (enums are Serializable); [label] is the tab's string resource, [statsSource] the video statistics'
 * source while the tab is shown, [emptyTitleRes] and [emptyButtonTextRes] the empty list's title and button.
 */
enum class ChannelFilter(
    val label: Int,
    val statsSource: GAVideoSource,
    val emptyTitleRes: Int,
    val emptyButtonTextRes: Int,
) {
    INCLUDED(R.string.epg_my_channels, GAVideoSource.CHANNEL_LIST_INCLUDED, R.string.channels_empty_included, R.string.retry),
    ALL(R.string.navigation_channels, GAVideoSource.CHANNEL_LIST, R.string.channels_empty_all, R.string.retry),
    FAVORITE(R.string.flag_favorite, GAVideoSource.CHANNEL_LIST_FAVORITE, R.string.channels_empty_favorites, R.string.edit_favorites_title);

    companion object {
        /** The tab opened when none is asked for: INCLUDED for accounts without premium, else ALL. */
        @JvmStatic
        fun getDefault(): ChannelFilter = ActivityCompanion.resolveOfferLevel()

        @JvmStatic
        fun defaultTab(): ChannelFilter = getDefault()
    }
}
