package net.soldenia.core.services

/**
 * Thrown by an authentication that cannot log in by itself and leaves it to the login screen,
 * which AuthService opens by posting a LoginError event.
 */
class NoLoginButBroadcastSent : Exception()
