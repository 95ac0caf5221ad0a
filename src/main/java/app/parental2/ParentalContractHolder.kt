/*
 * Coroutine scope holder carrying a ParentalContract and a dispatcher that defaults to
 * Dispatchers.Default; @JvmOverloads lets Java callers omit it.
 */
package app.parental2

import app.coroutine.CoroutineScopeHolder
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

open class ParentalContractHolder @JvmOverloads constructor(
  val contract: ParentalContract,
  val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default,
) : CoroutineScopeHolder() {
  var scope: Job? = null
}
