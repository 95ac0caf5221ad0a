/*
 * Controller event carrying the nullable old player id and the new one.
 */
package app.player7

data class PlayerChanged(val oldPlayerId: String?, val newPlayerId: String) : ControllerEvent()
