/*
 * Player event holding a FirstFrameType; events compare equal by that value.
 */
package media

data class FirstFrameEvent(val type: FirstFrameType) : PlayerEvent
