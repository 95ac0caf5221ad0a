/*
 * Turns login and authentication failures into on-screen error content and runs the actions its
 * buttons trigger. mapApiError picks a title, message and button set from the ApiException code,
 * and mapOqeeError does the same for OqeeError values; each button holds a reference to a method
 * of this class. The email-validation buttons call the auth service or the user repository and
 * move on with nextStep when that call succeeds. When those calls fail, handleSuspendErrorJson
 * refreshes the token and then either repeats the call or hands the failure to
 * userRepository.error.
 */
package app.login

import android.content.Context
import app.badge.ButtonSpecs
import app.badge2.FixedMediumSize
import app.ui.model.StrResource
import errors.BaseErrorViewModel
import kotlinx.coroutines.CoroutineDispatcher
import net.soldenia.androidtv.R
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.OqeeError
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.services.AuthService
import net.soldenia.core.services.SharedPrefService
import singleton.ErrorContent

/**
 * sharedPrefs is passed on to BaseErrorViewModel as well as kept here; ioDispatcher is used only
 * by checkEmail and authService only by resendValidationEmail.
 */
class LoginErrorViewModel(
    internal val ioDispatcher: CoroutineDispatcher,
    internal val userRepository: UserRepository,
    internal val authService: AuthService,
    internal val sharedPrefs: SharedPrefService,
) : BaseErrorViewModel(sharedPrefs) {

    /**
     * Decides what follows a failed validation call: onErrorCallback is the call to repeat once
     * the token refresh succeeds, and error is reported only when the refresh fails with something
     * other than Unauthorized or Forbidden.
     */
    private fun handleSuspendErrorJson(error: Throwable, onErrorCallback: () -> Unit) {
        launch {
            // exceptionOrNull gives null when the refresh succeeded, which selects the retry
            // branch below.
            val refreshTokenError = userRepository.refreshToken().exceptionOrNull()
            when (refreshTokenError) {
                is ApiException.Unauthorized, is ApiException.Forbidden -> userRepository.error()
                // The refresh worked, so the original call runs again; if it fails again it comes
                // back here and triggers another refresh.
                null -> onErrorCallback()
                else -> {
                    // Only this branch reports anything, and it reports the original error rather
                    // than the refresh failure, then ends in the same userRepository.error call as
                    // the auth-failure branch.
                    notifyUnknownError(error, ErrorContext.USER_REPOSITORY_REFRESH)
                    userRepository.error()
                }
            }
        }
    }

    /**
     * A null exception has a null code, so it matches no branch and ends in the generic
     * retry-or-quit content at the bottom, as does any code not listed; each listed code returns
     * from inside the when except no_tv_option and no_rights.
     */
    override fun mapApiError(context: Context, e: ApiException?): ErrorContent {
        // canRetryNow is evaluated once, when the temporarily_unavailable content is built, and
        // that result becomes its retry button's enabled state.
        when (e?.code) {
            // handled error
            "ERROR_NO_NETWORK", "ERROR_NO_NETWORK_IPV6" -> {
                // Both network codes share one screen: retry, or appAction from the
                // network-settings button.
                return ErrorContent(
                    title = StrResource(R.string.auth_error_no_internet_title),
                    message = StrResource(R.string.auth_error_no_internet_message),
                    buttons =
                        listOf(
                            ButtonSpecs(
                                R.string.action_retry,
                                FixedMediumSize.instance,
                                ::retry,
                            ),
                            ButtonSpecs(
                                R.string.action_network_settings,
                                FixedMediumSize.instance,
                                ::appAction,
                            ),
                        ),
                )
            }
            "not_eligible" ->
                return ErrorContent(
                    title = StrResource(R.string.auth_not_eligible_title),
                    message = StrResource(R.string.auth_not_eligible_message),
                    buttons = listOf(ButtonSpecs(R.string.action_quit, FixedMediumSize.instance, ::appAction)),
                )
            "suspended_account" ->
                return ErrorContent(
                    title = StrResource(R.string.error_account_off_title),
                    message = StrResource(R.string.error_account_off_message),
                    buttons = listOf(ButtonSpecs(R.string.action_quit, FixedMediumSize.instance, ::quit)),
                )
            "enforce_email_validation" ->
                return ErrorContent(
                    title = StrResource(R.string.email_unverified_title),
                    message = StrResource(R.string.email_unverified_message),
                    buttons =
                        listOf(
                            ButtonSpecs(R.string.already_validated, FixedMediumSize.instance, ::checkEmail),
                            ButtonSpecs(R.string.resend_link, FixedMediumSize.instance, ::resendValidationEmail),
                            ButtonSpecs(R.string.action_quit, FixedMediumSize.instance, ::quit),
                        ),
                )
            "temporarily_unavailable" ->
                return ErrorContent(
                    title = null,
                    message = StrResource(R.string.temporarily_unavailable_message),
                    buttons =
                        listOf(
                            ButtonSpecs(R.string.action_retry, FixedMediumSize.instance, ::retry, enabled = canRetryNow()),
                        ),
                )
            "closed_account" ->
                return ErrorContent(
                    title = StrResource(R.string.error_account_off_title),
                    message = StrResource(R.string.closed_account_message),
                    buttons = listOf(ButtonSpecs(R.string.action_quit, FixedMediumSize.instance, ::quitClosedAccount)),
                )
            "pending_account" ->
                return ErrorContent(
                    title = StrResource(R.string.error_account_off_title),
                    message = StrResource(R.string.pending_account_message),
                    buttons = listOf(ButtonSpecs(R.string.action_quit, FixedMediumSize.instance, ::quitPendingAccount)),
                )
            "pairing_timeout" ->
                return ErrorContent(
                    title = StrResource(R.string.auth_error_no_code_title),
                    message = StrResource(R.string.auth_error_no_code_message),
                    buttons =
                        listOf(
                            ButtonSpecs(R.string.action_retry, FixedMediumSize.instance, ::retry),
                            ButtonSpecs(R.string.action_cancel, FixedMediumSize.instance, ::appAction),
                        ),
                )
            "no_tv_option", "no_rights" -> {} // fallback
            "unauthorized_tv_plan" ->
                return ErrorContent(
                    title = StrResource(R.string.error_account_off_title),
                    message = StrResource(R.string.unauthorized_tv_plan_message),
                    buttons =
                        listOf(
                            ButtonSpecs(R.string.action_quit, FixedMediumSize.instance, ::quitNoTVPlan),
                        ),
                )
            "expired_oauth_state" ->
                return ErrorContent(
                    title = StrResource(R.string.error_title),
                    message = StrResource(R.string.expired_oauth_state_message),
                    buttons =
                        listOf(
                            ButtonSpecs(R.string.action_retry, FixedMediumSize.instance, ::retry),
                            ButtonSpecs(R.string.action_cancel, FixedMediumSize.instance, ::appAction),
                        ),
                )
            "bad_origin_network" -> {
                // The only content here built with dismissable set; the subtitle appears only when
                // the exception carries an origin IP, and the done button just advances with
                // nextStep.
                return ErrorContent(
                    title = StrResource(R.string.error_title),
                    message = StrResource(R.string.error_bad_network_origin_message),
                    subtitle = e?.badOriginNetwork?.originIp?.let { StrResource(R.string.error_bad_network_origin_subtitle, it) },
                    buttons = listOf(ButtonSpecs(R.string.wizard_button_done, FixedMediumSize.instance, ::doneWithNetOrigin)),
                    dismissable = true, // can be dismissed
                )
            }
        }

        // Reached for no_tv_option or no_rights after their empty branch above, since every other
        // listed code has already returned.
        if (e?.code == "no_tv_option" || e?.code == "no_rights") {
            return ErrorContent(
                title = StrResource(R.string.auth_not_allowed_title),
                message = StrResource(R.string.auth_not_allowed_message),
                buttons = listOf(ButtonSpecs(R.string.action_quit, FixedMediumSize.instance, ::quitNoTVOption)),
            )
        }

        // Generic fallback for a null exception or an unlisted code, offering retry or appAction.
        return ErrorContent(
            title = StrResource(R.string.try_again),
            message = StrResource(R.string.something_went_wrong_message),
            buttons =
                listOf(
                    ButtonSpecs(R.string.action_retry, FixedMediumSize.instance, ::retry),
                    ButtonSpecs(R.string.action_quit, FixedMediumSize.instance, ::appAction),
                ),
        )
    }

    override fun mapOqeeError(oqeeError: OqeeError): ErrorContent {
        // LoadingError gets its own message; every other OqeeError shows the generic message, and
        // its retry button calls retryApi rather than retry.
        when (oqeeError) {
            is OqeeError.LoadingError ->
                return ErrorContent(
                    title = StrResource(R.string.try_again),
                    message = StrResource(R.string.failed_loading_error),
                    buttons =
                        listOf(
                            ButtonSpecs(R.string.action_retry, FixedMediumSize.instance, ::retry),
                            ButtonSpecs(R.string.action_quit, FixedMediumSize.instance, ::appAction),
                        ),
                )
            else ->
                return ErrorContent(
                    title = StrResource(R.string.try_again),
                    message = StrResource(R.string.something_went_wrong_message),
                    buttons =
                        listOf(
                            ButtonSpecs(R.string.action_retry, FixedMediumSize.instance, ::retryApi),
                            ButtonSpecs(R.string.action_quit, FixedMediumSize.instance, ::appAction),
                        ),
                )
        }
    }

    /**
     * Bound to the resend-link button of the enforce_email_validation content.
     */
    fun resendValidationEmail() {
        launch {
            // onStart and onEnd bracket the request; onEnd is chained with also, so it runs on
            // both outcomes, after whichever handler ran.
            onStart()
            authService
                .resendValidationEmail()
                .onSuccess { nextStep() }
                .onFailure {
                    // A MissingJsonError counts as success here, so a reply without a JSON body
                    // still moves to the next step.
                    if (it is ApiException.MissingJsonError) {
                        return@onFailure nextStep()
                    }
                    // Passing this method as the callback repeats the resend once the token
                    // refresh succeeds.
                    handleSuspendErrorJson(it, ::resendValidationEmail)
                }.also { onEnd() }
        }
    }

    /**
     * Bound to the already-validated button: a successful profile fetch moves on with nextStep,
     * and unlike resendValidationEmail a MissingJsonError gets no special treatment.
     */
    fun checkEmail() {
        // Only this request is launched on ioDispatcher; resendValidationEmail uses launch without
        // a dispatcher.
        launch(ioDispatcher) {
            onStart()
            userRepository
                .fetchProfile()
                .onSuccess { nextStep() }
                .onFailure {
                    // Repeats this profile check once the token refresh succeeds.
                    handleSuspendErrorJson(it, ::checkEmail)
                }.also { onEnd() }
        }
    }

    private fun hideError() = nextStep()

    /**
     * Bound to the done button of the bad_origin_network content.
     */
    fun doneWithNetOrigin() = hideError()

    /**
     * Used by the suspended_account and enforce_email_validation quit buttons, which go through
     * notifySuspendAction, while the not_eligible quit button calls appAction.
     */
    private fun quit() = notifySuspendAction(Action.Quit)

    /**
     * This and the three methods below all call finish, each bound to the quit button of one
     * content; this one is unauthorized_tv_plan's.
     */
    fun quitNoTVPlan() = finish()

    /**
     * Quit button of the shared no_tv_option and no_rights content.
     */
    fun quitNoTVOption() = finish()

    /**
     * Quit button of the closed_account content.
     */
    fun quitClosedAccount() = finish()

    /**
     * Quit button of the pending_account content.
     */
    fun quitPendingAccount() = finish()
}
