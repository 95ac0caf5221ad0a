package app.ui.model

/** One media of a pre-content playlist: an [Image] shown for a while or a [Video]. */
sealed class FlagHolder
