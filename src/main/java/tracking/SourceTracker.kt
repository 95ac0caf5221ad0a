package tracking

import app.player7.PlayerSource

/** The sources the controller has played since the last setSource, in order. */
class SourceTracker {
    val sources: MutableList<PlayerSource> = mutableListOf()

    fun onSourceSelected(source: PlayerSource) {
        sources.add(source)
    }
}
