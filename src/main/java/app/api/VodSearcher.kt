/*
 * Runs a VOD search by an optional filter type through VodApi on RetrofitClient.authInstance; a
 * null filter is passed on unchanged.
 */
package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.VodApi

object VodSearcher {
    suspend operator fun invoke(filterType: String?) =
        RetrofitClient.authInstance.create(VodApi::class.java).getVodSearch(
            filterType
        )
}
