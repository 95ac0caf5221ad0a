package app.player3

import kotlinx.coroutines.CoroutineScope

/** The coroutine that asks the player screen to close, as the back key does (see [showLoading]). */
@Suppress("FunctionName")
fun ExitCoroutine(viewModel: PlayerViewModel): suspend CoroutineScope.() -> Unit = { showLoading(viewModel) }
