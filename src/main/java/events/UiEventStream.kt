package events

import kotlinx.coroutines.flow.SharedFlow

/** A one-shot event that a screen's view model sends to its content. */
sealed interface UiEvent {
    /** Show [message] in a toast. */
    data class ShowToast(val message: String) : UiEvent

    /** Close the screen. */
    data object Close : UiEvent
}

/** The events of a screen, as its content collects them. */
typealias UiEventStream = SharedFlow<UiEvent>
