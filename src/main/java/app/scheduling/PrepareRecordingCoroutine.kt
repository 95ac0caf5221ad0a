/*
 * Collects the flow and hands each value to a HandleEventCoroutine built from dispatcher and
 * block; collectLatest cancels that handler if a newer value arrives first.
 */
package app.scheduling

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

class PrepareRecordingCoroutine(private val flow: Flow<Any?>, private val dispatcher: (Any?) -> Unit, private val block: () -> Unit) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        flow.collectLatest(HandleEventCoroutine(dispatcher, block))
    }
}
