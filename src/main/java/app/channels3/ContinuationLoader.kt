/*
 * Bridges an event flow to a ChannelEventHandler built from the given callbacks, context and back
 * dispatcher, running until the flow completes or its coroutine is cancelled.
 */
package app.channels3

import androidx.activity.OnBackPressedDispatcher
import android.content.Context
import app.channels2.ChannelEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

/**
 * Collects the latest values of [events] and hands each one, as a ChannelEvent, to a [ChannelEventHandler].
 */
class ContinuationLoader(
    private val events: Flow<Any?>,
    private val onShowToast: (Any?) -> Unit,
    private val onZap: (Any?) -> Unit,
    private val onOpenEpg: (Any?, Any?) -> Unit,
    private val onOpenReplay: (Any?) -> Unit,
    private val context: Context,
    private val backDispatcher: OnBackPressedDispatcher,
    private val onShowDialog: () -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // One handler is built per invocation and reused for every event.
        val handler = ChannelEventHandler(onShowToast, onZap, onOpenEpg, onOpenReplay, context, backDispatcher, onShowDialog)
        // A value that is not a ChannelEvent throws ClassCastException and ends the collection.
        events.collectLatest { handler(it as ChannelEvent) }
    }
}
