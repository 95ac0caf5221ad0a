/*
 * A sealed, Serializable set of repository error kinds, which lets `when` over them be exhaustive.
 * Each kind has a fixed code string. Parameterless kinds are objects, while the data classes carry
 * an offer, evlevel redirect details or a channel id.
 */
package net.soldenia.core.repository

import java.io.Serializable

/** Error class representing errors that are repository related */
sealed class OqeeError(val code: String? = null) : Serializable {

    data object LoadingError : OqeeError("ERROR_LOADING")

    data object IncompatibleError : OqeeError("ERROR_INCOMPATIBLE")

    data object InactivityError : OqeeError("ERROR_INACTIVITY")

    data class NotEligibleError(val offer: String) : OqeeError("not_eligible")

    data class EnforceEvlevelError(val evlevelId: String, val redirectUrl: String) :
        OqeeError("enforce_evlevel")

    data class NpvrNotAllowError(val channelId: String?) : OqeeError("ERROR_NPVR_NOT_ALLOWED")
}
