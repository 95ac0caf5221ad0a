package app.channel

import app.replay.details.ActivityCompanion
import net.soldenia.androidtv.R

/**
 * The channels tab: the included channels, all channels or the favourites. Passed in intents and bundles
 * (enums are Serializable); [label] is the tab's string resource.
 */
enum class ChannelFilter(val label: Int) {
    INCLUDED(R.string.epg_my_channels),
    ALL(R.string.navigation_channels),
    FAVORITE(R.string.flag_favorite);

    companion object {
        /** The tab opened when none is asked for: INCLUDED for accounts without premium, else ALL. */
        @JvmStatic
        fun getDefault(): ChannelFilter = ActivityCompanion.resolveOfferLevel()

        @JvmStatic
        fun defaultTab(): ChannelFilter = getDefault()
    }
}
