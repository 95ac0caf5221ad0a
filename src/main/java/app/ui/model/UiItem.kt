package app.ui.model

/**
 * An entry of a focusable item row; the row only keeps, keys and hands the entries on to its
 * item content, so no member is read here.
 */
interface UiItem
