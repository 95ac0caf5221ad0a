package app.main

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import app.channel.ChannelsMainFragment
import app.coroutines.HomeFragment
import app.epg2.EpgFragment
import app.menu.NavigationMenuItem
import app.menu.TextMenuItem
import app.mylist.MyListFragment
import app.search.SearchFragment
import net.soldenia.androidtv.R
import replay.ReplayFragment
import vod.VodFragment

/**
 * The main screen's sections in menu order: position is the index of a section's menu item and of
 * its pager page, fragmentName (the name in lower case) the path segment by which a deep link
 * names it.
 */
enum class MainSection(@StringRes val title: Int?, val page: () -> Fragment) {
    FOR_YOU(R.string.navigation_for_you, ::HomeFragment),
    CHANNELS(R.string.navigation_channels, ::ChannelsMainFragment),
    REPLAY(R.string.navigation_replay, ::ReplayFragment),
    EPG(R.string.navigation_epg, ::EpgFragment),
    VOD(R.string.navigation_vod, ::VodFragment),
    SEARCH(R.string.navigation_search, ::SearchFragment),
    NPVR(R.string.navigation_library, ::MyListFragment);

    val position: Int
        get() = ordinal

    val fragmentName: String
        get() = name.lowercase()

    fun createMenuItem(): NavigationMenuItem = TextMenuItem(title)
}
