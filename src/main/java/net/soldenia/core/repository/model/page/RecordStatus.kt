/*
 * Names the states a Record's status can take, read from snake_case JSON strings.
 */
package net.soldenia.core.repository.model.page

import com.squareup.moshi.Json

enum class RecordStatus {

    @Json(name = "scheduled")
    SCHEDULED,

    @Json(name = "available")
    AVAILABLE,

    @Json(name = "error_need_subscription")
    ERROR_NEED_SUBSCRIPTION,

    @Json(name = "error_over_quota")
    ERROR_OVER_QUOTA,

    @Json(name = "error_unknown")
    ERROR_UNKNOWN,

    @Json(name = "pending_delete")
    PENDING_DELETE,

    UNKNOWN
}
