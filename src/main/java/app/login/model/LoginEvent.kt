package app.login.model

import net.soldenia.core.repository.ApiException

/** What a login attempt reports to its screen. */
sealed interface LoginEvent

/** The steps of a login: LOADING first, then SUCCESS or FAILED. */
enum class LoginSuccess : LoginEvent {
    SUCCESS,
    LOADING,
    FAILED,
}

/** A login that the API refused, with the refusal. */
data class LoginFailure(val exception: ApiException) : LoginEvent
