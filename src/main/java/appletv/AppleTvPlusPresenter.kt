package appletv

import app.coroutine.CoroutineScopeHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.AppleTvPlusRepository

/**
 * Loads the Apple TV+ voucher for [view]; its coroutines run in this scope until [release].
 */
class AppleTvPlusPresenter(private val view: AppleTvPlusView) : CoroutineScopeHolder() {

    /** Fetches the voucher and shows it, or reports an error when the API gives none. */
    suspend fun fetchData() {
        val data = withContext(Dispatchers.IO) { AppleTvPlusRepository.getInfos() }
        if (data != null) view.bindData(data) else view.onError()
    }

    /** Cancels what is still loading. */
    fun release() = cancel()
}
