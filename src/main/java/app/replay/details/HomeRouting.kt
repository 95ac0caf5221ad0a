package app.replay.details

import app.main.MainSection

/**
 * Where the replay page's "no portal online" button leads: the main screen's home section.
 */
object HomeRouting {
    fun routeToHome(): MainSection = MainSection.FOR_YOU
}
