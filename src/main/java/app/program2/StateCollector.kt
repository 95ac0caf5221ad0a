/*
 * Runs the given block on a scope with the view model's UI state as read once at call time.
 */
package app.program2

import kotlinx.coroutines.CoroutineScope

class StateCollector(
  private val block: suspend CoroutineScope.(Any?) -> Unit,
  private val viewModel: ProgramViewModel
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) = collect(scope)

  suspend fun collect(scope: CoroutineScope) {
    val state = viewModel.uiState.value
    block(scope, state)
  }
}
