package settings.newsletter

/** One-shot events of the newsletter settings screen. */
sealed class UiEvent

/** The switches match what is stored: nothing was sent. */
data object NoChanges : UiEvent()
