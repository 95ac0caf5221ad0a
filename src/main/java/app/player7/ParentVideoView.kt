package app.player7

import android.view.ViewGroup

/** The screen's place for the player's video: the current player's view is added to [container]. */
class ParentVideoView(val container: ViewGroup)
