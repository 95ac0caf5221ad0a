/*
 * Answers grid requests for more programs on a channel line. Kind 0 asks for the first programs
 * and any other kind for the last ones, after the line's end. Each finds the line in the
 * presenter's programsByChannel and launches the load in the presenter's scope, passing on the
 * caller's callback.
 */
package app.epg2

import android.util.Log
import kotlinx.coroutines.launch

/**
 * Callbacks EPG : [kind] decide quel chargement (premiers / derniers programmes) est applique.
 */
internal class EpgProgramsCallback(private val fragment: EpgFragment, private val kind: Int) : Function2<Int, Any, Unit> {
    override fun invoke(channelNumber: Int, callback: Any): Unit = when (kind) {
        0 -> {
            // Kind 0 expects a one-argument callback and other kinds a two-argument one; any other
            // type throws here.
            val onPrograms = callback as Function1<*, *>
            val lineId = channelNumber
            val presenter = fragment.presenter
            Log.d("EPGPresenter", "First programs needed $lineId")
            presenter.programsByChannel?.get(lineId)?.let { line ->
                presenter.launch { loadFirstPrograms(presenter, line, onPrograms, lineId) }
            }
            Unit
        }
        else -> {
            val onPrograms = callback as Function2<*, *, *>
            val lineId = channelNumber
            val presenter = fragment.presenter
            Log.d("EPGPresenter", "Last programs focused in $lineId")
            // Nothing loads if the map is not loaded yet, the line is unknown or its end is null.
            presenter.programsByChannel?.get(lineId)?.let { line ->
                line.end?.let { end ->
                    presenter.launch { loadLinePrograms(presenter, line, end, lineId, onPrograms) }
                }
            }
            Unit
        }
    }
}
