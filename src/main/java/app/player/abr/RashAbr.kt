package app.player.abr

/** The flavour that a Rash live stream is asked for: it becomes the stream URL's "flavour" parameter. */
sealed interface RashAbr

/** The adaptive flavour ("flavour=auto"). */
data object AbrAuto : RashAbr

/** The low-definition flavour ("flavour=ld"). */
data object AbrLowDefinition : RashAbr
