package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.ReplayApi

/**
 * Nullable filter and query forwarded as-is; uses instance, unlike VodPortalSearcher.
 */
object ReplaySearcher {
    suspend operator fun invoke(filterType: String?, query: String?) =
        RetrofitClient.instance.create(ReplayApi::class.java).getReplaySearch(
            filterType,
            query
        )
}
