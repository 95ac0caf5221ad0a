/*
 * Holds the shared inputs for building one NavigationLine's items: the line, the optional
 * image-loader getter, the selection and click callbacks, and item dimensions read from resources
 * once at construction. Changing the line's resources later does not update these values.
 * MenuItemClickListener reads navigationLine and onMenuItemClicked from here.
 */
package app.callbacks3

import app.ui.base.ImageLoader
import net.soldenia.uicomponenttv.R
import net.soldenia.uicomponenttv.navigation.NavigationLine

class NavigationItemHolder(
    navigationLine: NavigationLine,
    glideModel: (() -> ImageLoader?)?,
    onMenuItemSelected: (Int) -> Unit,
    onMenuItemClicked: (Int) -> Unit,
    initialFocus: Int?,
    focusable: Boolean
) {

    val navigationLine: NavigationLine = navigationLine
    /** Gives avatar items their image loader. */
    val glideModel: (() -> ImageLoader?)? = glideModel
    val onMenuItemSelected: (Int) -> Unit = onMenuItemSelected
    val onMenuItemClicked: (Int) -> Unit = onMenuItemClicked

    val itemWidth: Int = navigationLine.resources.getDimensionPixelSize(R.dimen.settings_item_width )
    /**
     * These start from resource dimensions but can be overwritten before items are built.
     */
    var iconSize: Int = navigationLine.resources.getDimensionPixelSize(R.dimen.line_nav_icon_size)
    var labelMargin: Int = navigationLine.resources.getDimensionPixelSize(R.dimen.og_spacing_l)
    var itemHeight: Int = navigationLine.resources.getDimensionPixelSize(R.dimen.settings_item_height)
    /**
     * Spacing, icon size, label margin, focus padding and height stay writable, while width is
     * fixed.
     */
    var itemSpacingStart: Int =
        navigationLine.resources.getDimensionPixelSize(R.dimen.navigation_line_item_spacing_start)
    var itemSpacingEnd: Int =
        navigationLine.resources.getDimensionPixelSize(R.dimen.navigation_line_item_spacing_end)
    var focusPadding: Int = navigationLine.resources.getDimensionPixelSize(R.dimen.navigation_line_item_focus_stroke_width)

    /**
     * Reads the same dimension as itemHeight, but as a val it keeps the resource value after
     * itemHeight is changed.
     */
    val textItemHeight: Int = navigationLine.resources.getDimensionPixelSize(R.dimen.settings_item_height)
    val avatarSize: Int = navigationLine.resources.getDimensionPixelSize(R.dimen.settings_avatar_size)

    /**
     * Null means no item index is requested for first focus.
     */
    val initialFocus: Int? = initialFocus
    val focusable: Boolean = focusable

    /**
     * Forwards directly to onMenuItemSelected, so callers need not hold the lambda.
     */
    fun runOnSelected(index: Int) = onMenuItemSelected(index)
}
