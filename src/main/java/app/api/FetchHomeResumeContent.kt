/*
 * Loads the home resume content through the authRightsInstance client and takes no parameters.
 */
package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.UserApi

suspend fun fetchHomeResumeContent() =
    RetrofitClient.authRightsInstance.create(UserApi::class.java).getHomeResumeContent()
