package app.replay.details

import app.main.MainSection

/**
 * Where the replay page's "no portal online" button leads (ActivityCompanion, an R8 bundle of
 * library code, stays out of the build): the main screen's home section.
 */
object HomeRouting {
    fun routeToHome(): MainSection = MainSection.FOR_YOU
}
