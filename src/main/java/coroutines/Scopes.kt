package coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** Coroutine scopes shared across the app's graph. */
object Scopes {
    private val application: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /** The one scope that lives as long as the application process, on the main thread (its user observes lifecycles). */
    @JvmStatic
    fun applicationScope(): CoroutineScope = application
}
