package player

/**
 * Receives the time bar's seek events. The time bar calls the player controls it belongs to, which
 * implement this, so it carries no members.
 */
interface TimeBarListener
