package app.player3

/** A one-shot event that the player's view model sends to its activity (toast, deeplink, close, PIP, ...). */
interface PipEvent
