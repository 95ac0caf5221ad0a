/*
 * Controller event carrying the old and new PlayerSource, either possibly null.
 */
package app.player7

data class SourceChanged(val oldSource: PlayerSource?, val newSource: PlayerSource?) :
    ControllerEvent()
