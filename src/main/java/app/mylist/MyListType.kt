package app.mylist

import androidx.annotation.StringRes
import app.content.ContentItem
import app.recording.model.RecordItem
import net.soldenia.androidtv.R
import ui.adult.UiAdultSectionItem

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

    companion object {
        /** The section that a header of no section of its own opens: the whole list. */
        val LAST_ACCESSED_SECTION = ALL
    }
}

/**
 * The extras that the adult line's header puts on the page it opens (HomeMyListFragment's headerListener): the section
 * page, which lists the list's adult part and focuses it at start; its section is read under TYPE_ARG, and no page of
 * this build reads the focus flag.
 */
const val RECORD_MODE_EXTRA = "TYPE_ARG"
const val INIT_FOCUS_ON_ADULT_ARG = "INIT_FOCUS_ON_ADULT_ARG"
/** The section page reads its section as the list type (MyListSectionActivity, LoadMyListSectionJob). */
const val MY_LIST_SECTION_EXTRA = "TYPE_ARG"

typealias MyListSection = MyListType

/** How the section page shows the adult part: as the recordings section (its recording and adult groups). */
object RecordDisplayMode { val RECORDING_DISPLAY = MyListSection.RECORD }

/** A line of the my-list page under its header. */
object GroupItem {
    /** What a line's header opens: [type] is its section's ordinal; the adult sections' header opens the adult part. */
    enum class HeaderType(val type: Int) {
        MY_LIST_RECORD(MyListSection.RECORD.ordinal),
        MY_LIST_VOD(MyListSection.VOD.ordinal),
        MY_LIST_ADULT(-1);

        companion object {
            /** The header of a line of [contents]: recordings, adult sections, else videos. */
            fun of(contents: List<*>): HeaderType = when (contents.firstOrNull()) {
                is RecordItem -> MY_LIST_RECORD
                is UiAdultSectionItem -> MY_LIST_ADULT
                else -> MY_LIST_VOD
            }
        }
    }
}
