/*
 * Wraps a single label string in a data class compared by value.
 */
package app.player3

data class UiNextContent(val label: String)
