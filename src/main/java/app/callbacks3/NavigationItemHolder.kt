package app.callbacks3

import app.decoration.SpacingItemDecoration
import net.soldenia.uicomponenttv.R
import net.soldenia.uicomponenttv.navigation.NavigationLine

/**
 * Constructor arguments are stored unchanged; the sizes below are read once, in pixels, from the
 * line's resources.
 */
class NavigationItemHolder(
    navigationLine: NavigationLine,
    decoration: SpacingItemDecoration?,
    onMenuItemSelected: (Int) -> Unit,
    onMenuItemClicked: (Int) -> Unit,
    initialSelection: Int?,
    clickable: Boolean
) {

    val navigationLine: NavigationLine = navigationLine
    val decoration: SpacingItemDecoration? = decoration
    val onMenuItemSelected: (Int) -> Unit = onMenuItemSelected
    val onMenuItemClicked: (Int) -> Unit = onMenuItemClicked

    val itemWidth: Int = navigationLine.resources.getDimensionPixelSize(R.dimen.settings_item_width )
    var iconSize: Int = navigationLine.resources.getDimensionPixelSize(R.dimen.line_nav_icon_size)
    var labelMargin: Int = navigationLine.resources.getDimensionPixelSize(R.dimen.line_nav_icon_size)
    var itemHeight: Int = navigationLine.resources.getDimensionPixelSize(R.dimen.settings_item_height)
    /**
     * Start spacing, icon size, label margin and height stay writable, while width and end spacing
     * are fixed.
     */
    var itemSpacingStart: Int =
        navigationLine.resources.getDimensionPixelSize(R.dimen.navigation_line_item_spacing_start)
    val itemSpacingEnd: Int =
        navigationLine.resources.getDimensionPixelSize(R.dimen.navigation_line_item_spacing_end)
    /**
     * The focus stroke width is kept so that items can leave room for it.
     */
    val focusPadding: Int = navigationLine.resources.getDimensionPixelSize(R.dimen.navigation_line_item_focus_stroke_width)

    val initialSelection: Int? = initialSelection
    val clickable: Boolean = clickable
}
