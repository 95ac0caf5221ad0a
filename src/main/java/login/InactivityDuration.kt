package login

/**
 * How long the player may stay without user input before it stops, stored by [code]: the number
 * of hours, 0 for never.
 */
enum class InactivityDuration(val code: Int) {
    INACTIVITY_DISABLE(0),
    INACTIVITY_3H(3),
}
