package app.mylist

import androidx.annotation.StringRes
import app.content.ContentItem
import net.soldenia.androidtv.R

/**
 * The lists of the library screen, stored by ordinal under "TYPE_ARG" (HomeMyListFragment,
 * MyListSectionActivity). The empty-state button of RECORD opens the record library and the one of
 * VOD moves focus back to the navigation line (ActionClickListener 24 and 26); ALL has none.
 */
enum class MyListType(
    @StringRes val title: Int,
    @StringRes val buttonLabel: Int?,
    /** Maps each card before it is shown; null passes cards through unchanged. */
    val cardItemHandler: ((ContentItem?) -> ContentItem?)? = null,
) {
    ALL(R.string.empty_list, null),
    RECORD(R.string.empty_list, R.string.navigation_library),
    VOD(R.string.empty_list, R.string.navigation_vod);

    /** The empty state has an action only through its button, which shows only with a label. */
    @get:StringRes
    val emptyAction: Int?
        get() = buttonLabel
}

