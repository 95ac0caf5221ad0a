/*
 * Player event holding the Marker it reports; compared by that marker.
 */
package media

data class MarkerReachedEvent(val marker: Marker) : PlayerEvent
