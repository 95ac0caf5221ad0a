package app.compose3

/** The observable index of the focused or selected list item. */
typealias ItemProvider = androidx.compose.runtime.MutableIntState
