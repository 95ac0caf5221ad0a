package app.tabs

import androidx.fragment.app.Fragment
import app.channel.ChannelFilter
import app.channel.ChannelsFragment
import channel.FavoriteChannelsEditFragment

/**
 * Builds the page of one tab of the channels screen; [kind] picks it: 8 the included channels,
 * 9 all channels, 10 the favourites, 11 the favourites' editor.
 */
class ZoneFragmentBuilder(private val kind: Int) : () -> Fragment {
    override fun invoke(): Fragment = when (kind) {
        8 -> ChannelsFragment.newInstance(ChannelFilter.INCLUDED)
        9 -> ChannelsFragment.newInstance(ChannelFilter.ALL)
        10 -> ChannelsFragment.newInstance(ChannelFilter.FAVORITE)
        11 -> FavoriteChannelsEditFragment()
        else -> throw IllegalArgumentException("no channels tab of kind $kind")
    }
}
