/*
 * Fetches the default VOD search through VodApi on RetrofitClient.authInstance by calling
 * getVodSearch with no arguments.
 */
package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.VodApi

object VodSearchDefaultFetcher {
    suspend operator fun invoke() =
        RetrofitClient.authInstance.create(VodApi::class.java).getVodSearch()
}
