package playback

/** Where a source is played; the player controller plays on this device (Local). */
sealed interface PlaybackLocation {
    object Local : PlaybackLocation
}
