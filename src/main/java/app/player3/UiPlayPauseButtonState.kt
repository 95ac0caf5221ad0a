package app.player3

/** What the play/pause control shows: [PlayingState] while playing, [PausedState] otherwise. */
abstract class UiPlayPauseButtonState
