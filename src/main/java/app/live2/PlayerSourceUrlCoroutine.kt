package app.live2

import kotlin.coroutines.Continuation
import net.soldenia.androidtv.ui.main.home.live.LiveLineView
import net.soldenia.core.model.PlayerSourceUrl

/**
 * The playback source requester that a [LiveLineView] hands to each of its items: it asks the
 * line's current requester for the item's data, and gives null while the line has none. The
 * continuation argument of the compiled form is unused.
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun PlayerSourceUrlCoroutine(
    line: LiveLineView,
    completion: Continuation<*>?,
): suspend (LiveData) -> PlayerSourceUrl? = { data -> line.playbackSourceRequester?.invoke(data) }
