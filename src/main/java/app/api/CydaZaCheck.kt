/*
 * Calls hasCydaZa on a UserApi proxy created from RetrofitClient.authRightsInstance and returns
 * its result.
 */
package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.UserApi

suspend fun cydaZaCheck() =
    RetrofitClient.authRightsInstance
        .create(UserApi::class.java)
        .hasCydaZa()
