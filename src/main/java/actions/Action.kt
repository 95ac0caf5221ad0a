package actions

/** A button's action: the function reference (a view model's play, subscribe, ...) that a click runs. */
typealias Action = () -> Unit
