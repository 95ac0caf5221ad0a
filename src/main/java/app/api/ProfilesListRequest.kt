/*
 * Lists profiles from UserApi on authNoProfileInstance, the only request here that uses that
 * client.
 */
package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.UserApi

suspend fun profilesListRequest() =
    RetrofitClient.authNoProfileInstance
        .create(UserApi::class.java)
        .getProfilesList()
