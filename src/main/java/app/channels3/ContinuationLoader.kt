package app.channels3

import androidx.activity.OnBackPressedDispatcher
import android.content.Context
import app.channels2.ChannelEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

/**
 * Collects the latest values of [scope] and hands each one, as a ChannelEvent, to a [ChannelEventHandler].
 */
class ContinuationLoader(
    private val scope: Flow<Any?>,
    private val onLoad: (Any?) -> Unit,
    private val onError: (Any?) -> Unit,
    private val repository: (Any?, Any?) -> Unit,
    private val onComplete: (Any?) -> Unit,
    private val context: Context,
    private val dispatcher: OnBackPressedDispatcher,
    private val onDone: () -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // collectLatest cancels the handler still running for an older value when a newer one
        // arrives, so only the most recent value is sure to finish processing.
        val handler = ChannelEventHandler(onLoad, onError, repository, onComplete, context, dispatcher, onDone)
        scope.collectLatest { handler(it as ChannelEvent) }
    }
}
