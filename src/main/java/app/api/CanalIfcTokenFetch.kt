package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.UserApi
import net.soldenia.core.repository.model.canal.CanalIfcTokenBody

/**
 * canalId is wrapped in CanalIfcTokenBody and sent through authInstance.
 */
suspend fun canalIfcTokenFetch(canalId: String): Any? {
    return RetrofitClient.authInstance
        .b(UserApi::class.java)
        .canalIfcToken(CanalIfcTokenBody(canalId))
}
