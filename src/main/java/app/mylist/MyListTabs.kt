package app.mylist

import androidx.fragment.app.Fragment
import app.menu.TextMenuItem
import app.vod2.PlaybackSupportHelper
import net.soldenia.androidtv.R

/**
 * The my list tab's pages in menu order, each with its label: all the lists, the recordings, the
 * VOD, then the page that adds content (ExoPlayerSupplier kinds 10 to 14).
 */
internal fun myListTabs(): List<Pair<TextMenuItem, () -> Fragment>> = listOf(
    TextMenuItem(R.string.recording_filter_all, R.string.recording_filter_all) to
        { PlaybackSupportHelper.createTypeDialogFragment(MyListType.ALL) },
    TextMenuItem(R.string.recording_filter_records, R.string.recording_filter_records) to
        { PlaybackSupportHelper.createTypeDialogFragment(MyListType.RECORD) },
    TextMenuItem(R.string.recording_filter_vod, R.string.recording_filter_vod) to
        { PlaybackSupportHelper.createTypeDialogFragment(MyListType.VOD) },
    TextMenuItem(R.string.recording_filter_other, R.string.recording_filter_other) to ::AddContentMyListFragment,
)

