package messages

import app.ui.model.StrResource
import net.soldenia.androidtv.R
import net.soldenia.core.repository.ApiException

/**
 * The message for an API error code. Codes without a message of their own, and a null error, get the
 * generic server message.
 */
fun mapApiErrorResource(error: ApiException?): StrResource =
    StrResource(
        when (error?.code) {
            "no_rights" -> R.string.error_no_rights_description
            "npvr_denied" -> R.string.error_npvr_forbidden
            "over_quota" -> R.string.cannot_record_quota_reached
            "closed_account" -> R.string.error_closed_account_body
            "unauthorized_tv_plan" -> R.string.error_unauthorized_tv_plan_body
            "web_subscription_only" -> R.string.error_web_subscription_body
            else -> R.string.api_error_message
        }
    )
