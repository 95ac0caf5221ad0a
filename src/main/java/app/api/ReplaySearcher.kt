package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.ReplayApi

/**
 * Nullable filter and query are taken, but a null one fails the call (a path value must not be
 * null); uses instance, unlike VodPortalSearcher.
 */
object ReplaySearcher {
    suspend operator fun invoke(filterType: String?, query: String?) =
        RetrofitClient.instance.create(ReplayApi::class.java).getReplaySearch(
            filterType!!,
            query!!
        )
}
