package app.player3

/** The player overlay state ([UiPlayerOverlay]) under the name its builders and readers use. */
typealias PlayerOverlay = UiPlayerOverlay
