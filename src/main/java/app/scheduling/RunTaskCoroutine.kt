/*
 * Collects the flow and, for each value, runs a RunTask handler built from the block, error,
 * start, finish, cancel and done callbacks. collectLatest cancels a handler still running when a
 * newer value arrives. This suspends until the flow completes or the calling coroutine is
 * cancelled.
 */
package app.scheduling

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

class RunTaskCoroutine(private val flow: Flow<Any?>,
                       private val onBlock: (Any?) -> Unit,
                       private val onError: (Any?) -> Unit,
                       private val onStart: () -> Unit,
                       private val onFinish: () -> Unit,
                       private val onCancel: (Any?) -> Unit,
                       private val context: Context,
                       private val onDone: () -> Unit) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        flow.collectLatest(RunTask(onBlock, onError, onStart, onFinish, onCancel, context, onDone))
    }
}
