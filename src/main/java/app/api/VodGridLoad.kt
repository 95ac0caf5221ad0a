/*
 * Loads a Vod grid by its grid map id through VodApi on the plain instance client.
 */
package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.VodApi

suspend fun vodGridLoad(gridMapId: String) =
    RetrofitClient.instance.create(VodApi::class.java).getVodGrid(gridMapId)
