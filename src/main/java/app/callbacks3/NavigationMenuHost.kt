package app.callbacks3

/** A navigation menu holding the item views: it handles their focus and selects an item. */
interface NavigationMenuHost : NavigationHandler {
    fun selectItem(index: Int, requestFocus: Boolean)
}
