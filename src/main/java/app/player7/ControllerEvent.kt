package app.player7

/**
 * Event of the player controller: a source switch, a player switch, or an event of the current
 * player.
 */
abstract class ControllerEvent
