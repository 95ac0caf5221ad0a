package app.player7

/**
 * The player controller as the screens and services hold it (PlayerController implements it).
 */
interface ParentalControl
