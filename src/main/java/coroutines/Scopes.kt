package coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** Coroutine scopes shared across the app's graph. */
object Scopes {
    private val application: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /** The one scope that lives as long as the application process. */
    @JvmStatic
    fun applicationScope(): CoroutineScope = application
}
