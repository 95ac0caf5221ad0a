/*
 * Collects flow through collectLatest, handing each emitted value to onClick, until the flow
 * completes or the caller is cancelled.
 */
package app.compose2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

class FlowCollectCoroutine<T>(val flow: Flow<T>, val onClick: (T) -> Unit) : suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(scope: CoroutineScope) {
		flow.collectLatest { onClick(it) }
	}
}
