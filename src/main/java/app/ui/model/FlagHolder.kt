package app.ui.model

/**
 * One media of a pre-content playlist: an Image shown for a time, or a Video.
 */
sealed class FlagHolder
