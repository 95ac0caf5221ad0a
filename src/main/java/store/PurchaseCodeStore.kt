package store

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import net.soldenia.core.repository.UserRepository

/** Where the user's purchase code is kept: the account, asked on [c] (the IO dispatcher). */
object PurchaseCodeStore {
    val c: CoroutineContext = Dispatchers.IO

    /** Whether the account has a purchase code; false when the server can't tell. */
    suspend fun hasPurchaseCode(): Boolean = UserRepository.getHasPurchaseCode()
}

/** The check that the account has a purchase code, as a coroutine block; the continuation is unused. */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun StoreCheckTask(store: PurchaseCodeStore, completion: Continuation<*>?): suspend CoroutineScope.() -> Boolean =
    { store.hasPurchaseCode() }
