/*
 * Builds a horizontal row of navigation menu items and hosts the focus and key callbacks that the
 * item views send to it as their NavigationMenuHost. The items can be text buttons, toggle or
 * plain icons, or avatars. setMenuItems replaces all children with one view per item and wires
 * click and focus listeners through a shared NavigationItemHolder. It also marks the initial item.
 * On a phone, items use the activated flag and clicks; elsewhere they use the selected flag and
 * focus. Sizes read from XML attributes override the holder's defaults when they are set.
 */
package net.soldenia.uicomponenttv.navigation

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.children
import app.device.DpConverter
import app.decoration.ImageLoaderGetter
import net.soldenia.uicomponenttv.R
import app.menu.AvatarMenuItem
import app.menu.IconMenuItem
import app.menu.NavigationMenuItem
import app.menu.TextMenuItem
import app.callbacks3.AvatarMenuItemView
import app.callbacks3.FocusResult
import app.callbacks3.KeyResult
import app.callbacks3.MenuItemClickListener
import app.callbacks3.NavigationButton
import app.callbacks3.NavigationImageButton
import app.callbacks3.NavigationItemHolder
import app.callbacks3.NavigationMenuHost

class NavigationLine(context: Context, attrs: AttributeSet?) : LinearLayoutCompat(context, attrs), NavigationMenuHost {
    // Configured sizes.
    private var menuItemSize = -1
    /**
     * Each size stays -1 when its attribute is absent, and setMenuItems reads -1 as "keep the
     * holder default".
     */
    private var menuItemPadding = -1
    private var menuIconSize = -1
    private var menuIconMargin = -1

    /**
     * On a phone (touch) items are activated, elsewhere selected, so both flags are checked. Returns null when
     * no child has either flag.
     */
    val currentlySelectedMenuItemPosition: Int?
        get() = children.indexOfFirst { it.isSelected || it.isActivated }.takeIf { it != -1 }

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.NavigationLine, 0, 0)
        // Sizes are all dimension values in pixels.
        menuItemSize = typedArray.getDimensionPixelSize(R.styleable.NavigationLine_menu_item_size, -1)
        menuItemPadding = typedArray.getDimensionPixelSize(R.styleable.NavigationLine_menu_item_padding, -1)
        menuIconSize = typedArray.getDimensionPixelSize(R.styleable.NavigationLine_menu_icon_size, -1)
        menuIconMargin = typedArray.getDimensionPixelSize(R.styleable.NavigationLine_menu_icon_margin, -1)
        typedArray.recycle()

        orientation = HORIZONTAL
    }

    /**
     * Left or right from a view marks that view selected and defers to the default search, and up
     * or down from an already-selected view also defers. Up or down from an unselected view sends
     * focus into the row, to its selected item or else its first, and returns FALSE.
     */
    override fun handleFocusSearch(focused: View, direction: Int): FocusResult {
        // On a phone (touch) this never handles focus search, and it leaves selection unchanged.
        if (DpConverter.isPhone(context)) {
            return FocusResult.FALSE
        }
        if (direction != FOCUS_UP && direction != FOCUS_DOWN) {
            // The newly focused sibling's focus listener then clears this flag and moves the
            // selection to that sibling.
            focused.isSelected = true
            return FocusResult.TO_SUPER
        }
        if (focused.isSelected) {
            return FocusResult.TO_SUPER
        }
        // Up/down moves the focus to the selected item, or to the first one if none is selected.
        val nextView = children
            .find { it.isSelected }
            ?: children.firstOrNull()

        if (nextView != null) {
            nextView.isSelected = true
            nextView.requestFocus()
        }
        return FocusResult.FALSE
    }

    /**
     * Returns THIS only at the row's edges: left on the first child or right on the last. With no
     * children and a null focused view, both checks match, so left or right also returns THIS.
     */
    override fun handleKeyNavigation(focused: View?, direction: Int): KeyResult {
        // Left on the first item
        if (direction == FOCUS_LEFT && children.firstOrNull() == focused) {
            return KeyResult.THIS
        }

        // Right on the last item
        if (direction == FOCUS_RIGHT && children.lastOrNull() == focused) {
            return KeyResult.THIS
        }

        return KeyResult.TO_SUPER
    }

    /**
     * An out-of-range index returns without any change. This method does not itself clear the
     * selected or activated flags on other items.
     */
    override fun selectItem(index: Int, requestFocus: Boolean) {
        val menuItem = children.toList().elementAtOrNull(index) ?: return
        // On a phone the item is activated and clicked, so its click listener runs. Elsewhere it is
        // only selected. Focus is never requested on a phone.
        if (!DpConverter.isPhone(context)) {
            menuItem.isSelected = true
        } else {
            menuItem.isActivated = true
            menuItem.callOnClick()
        }

        if (requestFocus && !DpConverter.isPhone(context)) {
            menuItem.requestFocus()
        }
    }

    /**
     * Inflate the view inside the navigation line.
     *
     * @param navigationMenuItems the menu items
     * @param initialFocus The index of the item to focus initially.
     * @param onNavigationMenuItemSelected callback on menu item selected
     * @param onNavigationMenuItemClicked callback on menu item clicked
     */
    fun setMenuItems(
        navigationMenuItems: List<NavigationMenuItem>,
        decoration: ImageLoaderGetter?,
        initialFocus: Int?,
        focusable: Boolean,
        onNavigationMenuItemSelected: (Int) -> Unit,
        onNavigationMenuItemClicked: (Int) -> Unit,
    ) {
        // The holder carries the callbacks, the initial index, the focusable flag and the sizes
        // shared by every item view and its click listener.
        val navigationItemHolder =
            NavigationItemHolder(
                this,
                decoration,
                onNavigationMenuItemSelected,
                onNavigationMenuItemClicked,
                initialFocus,
                focusable,
            )
        // Use values from attributes if it has been set.
        if (menuItemSize >= 0) navigationItemHolder.itemSpacingStart = menuItemSize
        if (menuItemPadding >= 0) navigationItemHolder.itemSpacingEnd = menuItemPadding
        if (menuIconSize >= 0) navigationItemHolder.itemHeight = menuIconSize
        if (menuIconMargin >= 0) navigationItemHolder.focusPadding = menuIconMargin

        // All previous items are removed first, so the indices given to the callbacks always refer
        // to the new list.
        removeAllViews()
        navigationMenuItems.forEachIndexed { index, menuItem ->
            val (view, layoutParams) = with(menuItem) {
                when (this) {
                    is TextMenuItem -> {
                        NavigationButton(context, null).run {
                            val padding = resources.getDimensionPixelSize(R.dimen.padding_default)
                            selectedPadding = padding
                            unselectedPadding = padding
                            setTextAppearance(R.style.TextTitle2)
                            setPaddingRelative(padding, 0, padding, 0)
                            gravity = Gravity.CENTER
                            setTextColor(ContextCompat.getColor(context, R.color.neutral_100))
                            background = context.getDrawable(R.drawable.selectable_background_toggle)
                            isAllCaps = false
                            // isInEditMode is true only in the layout editor preview, where the
                            // button shows sample text, focused and selected.
                            if (isInEditMode) {
                                text = "Pour vous"
                                requestFocus()
                                isSelected = true
                            }
                            // These padding values come from the holder, so the menu_item_size and
                            // menu_item_padding attributes end up here when they are set.
                            selectedPadding = navigationItemHolder.itemSpacingStart
                            unselectedPadding = navigationItemHolder.itemSpacingEnd
                            focusHandler = this@NavigationLine
                            // The selection callback receives the item's index in
                            // navigationMenuItems.
                            onSelectedListener = { navigationItemHolder.runOnSelected(index) }
                            // A null label or accessibility id gives a null text or content
                            // description.
                            text = label?.let { context.getString(it) }
                            contentDescription = accessibility?.let {
                                context.getString(R.string.actionbar_button_accessibility, context.getString(it))
                            }
                            val layoutParams = LinearLayoutCompat.LayoutParams(
                                LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
                                navigationItemHolder.textItemHeight,
                            ).apply {
                                gravity = Gravity.CENTER_VERTICAL
                            }
                            Pair(this, layoutParams)
                        }
                    }
                    is IconMenuItem -> {
                        val imageButton: ImageView
                        // Only toggle icons become focus-aware NavigationImageButtons with a
                        // selection callback. Other icons are plain ImageViews, which still
                        // receive the focus and click setup further down.
                        if (showAsToggle) {
                            imageButton = NavigationImageButton(context, null).apply {
                                background = context.getDrawable(2131231266)
                                scaleType = ImageView.ScaleType.CENTER_INSIDE
                                if (this.isInEditMode) {
                                    setImageResource(android.R.drawable.ic_menu_search)
                                    requestFocus()
                                    this.isSelected = true
                                }
                                focusHandler = this@NavigationLine
                                onSelectedListener = { navigationItemHolder.runOnSelected(index) }
                            }.also {
                                // The description and image are set after apply, so they replace
                                // the preview image set in edit mode.
                                it.contentDescription = accessibility?.let { id -> it.context.getString(id) }
                                it.setImageResource(iconRes)
                            }
                        } else {
                            imageButton = ImageView(context).also {
                                it.setImageDrawable(ResourcesCompat.getDrawable(it.resources, iconRes, null))
                            }
                        }
                        // Icons are square, with itemHeight on each side (menu_icon_size when set)
                        // and focusPadding (menu_icon_margin when set) as the margin on both
                        // sides.
                        val layoutParams = LinearLayoutCompat.LayoutParams(
                            navigationItemHolder.itemHeight,
                            navigationItemHolder.itemHeight,
                        ).apply {
                            gravity = Gravity.CENTER_VERTICAL
                            setMarginStart(navigationItemHolder.focusPadding)
                            setMarginEnd(navigationItemHolder.focusPadding)
                        }
                        Pair(imageButton, layoutParams)
                    }
                    is AvatarMenuItem -> {
                        val imageButton = AvatarMenuItemView(context).apply {
                            focusHandler = this@NavigationLine
                            avatarGlideLoaderGetter = navigationItemHolder.glideModel
                            onSelectedListener = { navigationItemHolder.runOnSelected(index) }
                            // this@with is the AvatarMenuItem itself, so the avatar view binds to
                            // its own menu item.
                            bindMenuItem(this@with)
                        }
                        // Avatars are square at avatarSize and get only a start margin.
                        val layoutParams = LinearLayoutCompat.LayoutParams(
                            navigationItemHolder.avatarSize,
                            navigationItemHolder.avatarSize,
                        ).apply {
                            gravity = Gravity.CENTER_VERTICAL
                            setMarginStart(navigationItemHolder.labelMargin)
                        }
                        Pair(imageButton, layoutParams)
                    }
                }
            }

            // Every item view, whatever its type, is made focusable, clickable and important for
            // accessibility here.
            view.isFocusable = true
            view.isFocusableInTouchMode = true
            view.isClickable = true
            view.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
            // The click listener receives the holder, the view and the index.
            view.setOnClickListener(MenuItemClickListener(navigationItemHolder, view, index))
            view.setOnFocusChangeListener { _, hasFocus ->
                // Only focus gain changes selection; the first other selected sibling is cleared
                // before this one is selected.
                if (hasFocus) {
                    navigationItemHolder.navigationLine.children.firstOrNull {
                        it.isSelected && it != view
                    }?.isSelected = false
                    view.isSelected = true
                }
            }

            val usesActivation = DpConverter.isPhone(view.context)
            val selectedPosition = navigationItemHolder.initialFocus
            // Only the item at initialFocus starts selected or activated; every other item has the
            // flag cleared explicitly. On a phone that item is clicked instead of focused. The listener
            // set above is already attached, so the click runs during this call.
            if (selectedPosition == null || index != selectedPosition) {
                // Example: with three items and initialFocus 1, items 0 and 2 have the flag
                // cleared and item 1 has it set; a null initialFocus clears the flag on every
                // item.
                if (!usesActivation) view.isSelected = false else view.isActivated = false
            } else {
                if (!usesActivation) {
                    view.isSelected = true
                    // Focus is requested only when the holder is focusable. Gaining focus also
                    // fires the focus listener above, which selects this view again.
                    if (navigationItemHolder.focusable) view.requestFocus()
                } else {
                    view.isActivated = true
                    view.callOnClick()
                }
            }
            // This gravity replaces the CENTER_VERTICAL set in each branch; the views are then
            // added in list order.
            layoutParams.gravity = Gravity.CENTER
            addView(view, layoutParams)
        }
    }
}
