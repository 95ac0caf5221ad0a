package app.ui.model

/**
 * Nothing loaded yet.
 */
data object Idle : UiResultState<Nothing>
