/*
 * Fetches details for one diffusionId through DiffusionApi.getDiffusionDetails, using a proxy
 * created from RetrofitClient.instance on every call.
 */
package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.DiffusionApi

suspend fun diffusionDetailsFetch(diffusionId: String) =
    RetrofitClient.instance
        .create(DiffusionApi::class.java)
        .getDiffusionDetails(diffusionId)
