/*
 * Player exception for unexpected failures, marked with the string code "unexpected".
 */
package net.soldenia.player.core

import app.error2.UnknownErrorCodeString

class UnexpectedPlayerException(cause: Exception) :
    PlayerException(UnknownErrorCodeString("unexpected"), cause, emptyMap<Any?, Any?>())
