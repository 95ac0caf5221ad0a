/*
 * Specializes ApiToken for Token.ApiAuthToken. Each assignment to value is mirrored to
 * StatsManager as the bearer. computeValue also pushes the TV plan to Analytics. The getters read
 * fields of the decoded token.
 */
package net.soldenia.core.repository

import analytics.Analytics
import net.soldenia.core.model.Token
import net.soldenia.stats.StatsManager

class OqeeAuthToken(
    refreshFn: suspend (Boolean) -> String,
    onChangeFn: () -> Unit,
) : ApiToken<Token.ApiAuthToken>(
    name = "OQEE_AUTH_TOKEN",
    refreshFn = refreshFn,
    onChangeFn = onChangeFn,
    tokenType = Token.ApiAuthToken::class.java
) {
    override var value: String? = null
        set(value) {
            field = value
            // Null is forwarded too, so clearing the token also clears the stats bearer.
            StatsManager.setAuthBearer(value)
        }

    override fun computeValue(value: String): Boolean {
        // Send OQEE Offer Type user property to Firebase Analytics
        return super.computeValue(value).also {
            // This runs whatever super returned, and it is skipped only when tvPlan is null.
            tvPlan?.let { plan ->
                Analytics.instance().setUserProperty("oqee_offer_type", plan)
            }
        }
    }

    val region: String?
        get() = token?.region
    val tvPlan: String?
        get() = token?.tvPlan
    /**
     * A null token or a null reportStats both give false.
     */
    val isStatsAllowed: Boolean
        get() = token?.reportStats == true
}
