/*
 * Startup message kinds that Moshi reads and writes by their @Json names; UNKNOWN has none, so it
 * is matched by its constant name.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json

enum class StartupMsgType {
    @Json(name = "canal_plus_activation")
    CANAL_PLUS_ACTIVATION,

    @Json(name = "dsl_shutdown")
    DSL_SHUTDOWN,

    @Json(name = "canal_plus_activation_new_user")
    CANAL_PLUS_ACTIVATION_NEW_USER,

    @Json(name = "canal_plus_activation_qr_code")
    CANAL_PLUS_ACTIVATION_QR_CODE,

    @Json(name = "generic")
    GENERIC_MESSAGE,

    UNKNOWN
}
