/*
 * Fetches popular EPG entries through RetrofitClient.instance and takes no parameters.
 */
package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.EpgApi

suspend fun fetchPopularEpg() = RetrofitClient.instance.create(EpgApi::class.java).getEpgPopular()
