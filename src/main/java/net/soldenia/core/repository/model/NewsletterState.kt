/*
 * Moshi reads the JSON strings enabled, disabled and undefined into these states.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json

public enum class NewsletterState {
    @Json(name = "enabled")
    ENABLED,
    @Json(name = "disabled")
    DISABLED,
    @Json(name = "undefined")
    UNDEFINED,
}
