package app.navigation

/** What a list does with its clicked item (the item as the adapter holds it). */
typealias ItemClickFunction = (Any?) -> Unit
