/*
 * Loads one portal collection by collectionId from ReplayApi on RetrofitClient.instance, passing
 * the id unchanged.
 */
package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.ReplayApi

suspend fun fetchPortalCollection(collectionId: String) =
    RetrofitClient.instance.create(ReplayApi::class.java).getPortalCollection(collectionId)
