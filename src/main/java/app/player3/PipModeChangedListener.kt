package app.player3

/** The picture-in-picture mode listener ([PlaybackInfoConsumer]) under the name the PiP effect registers it by. */
typealias PipModeChangedListener = PlaybackInfoConsumer
