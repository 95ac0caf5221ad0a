/*
 * Exception for a player source failure that carries its reason as UiText.
 */
package net.soldenia.core.services.player.v2

import app.ui.model.UiText

data class PlayerSourceException(val reason: UiText) : Exception()
