/*
 * Searches the VOD portal by filter type and query through VodApi on RetrofitClient.authInstance;
 * either value may be null and is passed on unchanged.
 */
package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.VodApi

object VodPortalSearcher {
    suspend operator fun invoke(filterType: String?, query: String?) =
        RetrofitClient.authInstance.create(VodApi::class.java).getVodPortalSearch(
            filterType,
            query
        )
}
