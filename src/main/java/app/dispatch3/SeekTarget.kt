package app.dispatch3

/**
 * What the player controls ask PlayerControls.showPlayback to check before a seek: a step of the
 * seek preview ([SeekStepTarget]) or the start of playback at the chosen position
 * ([SeekStartTarget]), in a live stream or not.
 */
sealed class SeekTarget(val isLive: Boolean)

class SeekStartTarget(isLive: Boolean) : SeekTarget(isLive)

class SeekStepTarget(isLive: Boolean) : SeekTarget(isLive)
