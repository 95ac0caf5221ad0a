/*
 * Loads replay details for a program id through PageApi on the plain instance client.
 */
package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.PageApi

suspend fun replayLoad(programId: String) =
    RetrofitClient.instance.create(PageApi::class.java).getReplayDetails(programId)
