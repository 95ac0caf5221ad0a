package app.navigation

/**
 * The way a next/previous key steps the player: app.player3.NextAction or
 * app.player3.PreviousAction.
 */
abstract class Direction
