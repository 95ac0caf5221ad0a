package app.events

/** An action the live player screen runs on back or zap (CloseAction, ZapToPreviousChannel). */
abstract class PlayerEvent
