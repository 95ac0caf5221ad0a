/*
 * Wraps the nullable canalId in a CanalIfcTokenBody and passes it to canalIfcToken on a UserApi
 * proxy from RetrofitClient.authInstance.
 */
package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.UserApi
import net.soldenia.core.repository.model.canal.CanalIfcTokenBody

suspend fun canalIfcTokenFetch(canalId: String?) =
    RetrofitClient.authInstance
        .create(UserApi::class.java)
        .canalIfcToken(CanalIfcTokenBody(canalId))
