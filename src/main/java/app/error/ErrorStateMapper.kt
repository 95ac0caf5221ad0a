/*
 * Turns failures into the screens an error view shows. An API error code, or the type of an
 * OqeeError, picks one ErrorState with a title, body text, a list of buttons and a canRetry flag.
 * Every button is a ButtonSpecs sized FixedMediumSize.instance. Its action lambda calls a
 * navigation or retry method inherited from BaseErrorViewModel, and that method runs only when the
 * button invokes it. A few states read live data while they are being built: the SSID from
 * NetworkService, the device id from the inherited prefs, and a channel name from
 * ChannelEpgService. Two flows tell the screen when its buttons may respond and when a network
 * connection has come back.
 */
package app.error

import net.soldenia.androidtv.R
import android.content.Context
import app.badge.ButtonSpecs
import app.badge2.FixedMediumSize
import app.ui.model.StrResource
import kotlinx.coroutines.CoroutineDispatcher
import errors.BaseErrorViewModel
import messages.mapApiErrorResource
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.OqeeError
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.services.NetworkService
import net.soldenia.core.services.SharedPrefService
import singleton.ErrorState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * The class is a ViewModel through BaseErrorViewModel, which is why viewModelScope is available.
 * sharedPrefService is only handed to the base constructor. channelEpgService and networkService
 * are used both while mapping errors and by networkState. visibilityState is started Eagerly with
 * an initial value of true. It therefore reads true before loadingFlow emits anything, and it
 * keeps collecting until viewModelScope is cancelled. networkState is a plain cold map, so each
 * collector subscribes to networkTypeFlow on its own. A null type or UNKNOWN maps to false, and
 * any other type maps to true.
 */
class ErrorStateMapper(
        private val defaultDispatcher: CoroutineDispatcher,
        sharedPrefService: SharedPrefService,
        private val channelEpgService: ChannelEpgService,
        private val networkService: NetworkService,
) : BaseErrorViewModel(sharedPrefService) {
    /**
     * The branch is chosen from error?.code, so a null error and an error with a null code both
     * reach the else branch. Codes are matched as exact strings, and "no_rights" and
     * "no_tv_option" share one state. Matching any literal already implies that error is non-null,
     * so the error!! in the bad_origin_network and npvr_denied branches cannot throw there.
     * canRetryNow(), getSsid and the channel lookup run once, during this call, so the returned
     * state reflects that moment and stays fixed until the error is mapped again. The
     * temporarily_unavailable branch leaves title null and leaves canRetry to the ErrorState
     * default.
     */
    override fun mapApiError(context: Context, error: ApiException?): ErrorState = when (error?.code) {
        "ERROR_NO_NETWORK" -> ErrorState(
                title = StrResource(R.string.error2_noNetworkTitle),
                content = StrResource(R.string.error2_retryDescription),
                specs = listOf(
                        ButtonSpecs(
                                R.string.error2_retry,
                                FixedMediumSize.instance,
                                action = { retry() }
                        ),
                        ButtonSpecs(
                                R.string.error2_backToHome,
                                FixedMediumSize.instance,
                                action = { backToHome() }
                        )
                ),
                canRetry = false
        )
        "ERROR_NO_NETWORK_IPV6" -> ErrorState(
                title = StrResource(R.string.error2_noNetworkIpv6Title),
                content = StrResource(R.string.error2_retryIpv6Description),
                specs = listOf(
                        ButtonSpecs(
                                R.string.error2_retry,
                                FixedMediumSize.instance,
                                action = { backToOptinMobileData() }
                        ),
                        ButtonSpecs(
                                R.string.error2_backToHome,
                                FixedMediumSize.instance,
                                action = { backToHome() }
                        )
                ),
                canRetry = false
        )
        "tnt_low_signal" -> ErrorState(
                title = StrResource(R.string.tnt_low_signal_title),
                content = StrResource(R.string.tnt_low_signal_content),
                specs = listOf(
                        ButtonSpecs(
                                R.string.tnt_low_signal_action,
                                FixedMediumSize.instance,
                                action = { backToHome() }
                        )
                ),
                canRetry = false
        )
        "tnt_low_signal_fallback" -> ErrorState(
                title = StrResource(R.string.tnt_low_signal_title),
                content = StrResource(R.string.tnt_low_signal_content),
                specs = listOf(
                        ButtonSpecs(
                                R.string.tnt_low_signal_action,
                                FixedMediumSize.instance,
                                action = { backToHome() }
                        ),
                        ButtonSpecs(
                                R.string.tnt_low_signal_rescanText,
                                FixedMediumSize.instance,
                                action = { scanTntChannelsAgain() }
                        ),
                        ButtonSpecs(
                                R.string.error2_retry,
                                FixedMediumSize.instance,
                                action = { retry(error) }
                        )
                ),
                canRetry = false
        )
        "suspended_account" -> ErrorState(
                title = StrResource(R.string.choose_subscription_extra_title),
                content = StrResource(R.string.choose_subscription_extra_content),
                specs = buildList {
                    // buildList keeps insertion order, so retry comes before subscribe in specs.
                    // This retry overload gets the mapped error, unlike the no-argument retry()
                    // used for the network codes.
                    add(
                            ButtonSpecs(
                                    R.string.error2_retry,
                                    FixedMediumSize.instance,
                                    action = { retry(error) }
                            ))
                    // The mapped error goes to chooseSubMobile, as in closed_account.
                    // unauthorized_tv_plan uses chooseSubTV with true instead.
                    add(
                            ButtonSpecs(
                                    R.string.account_subscribe,
                                    FixedMediumSize.instance,
                                    action = { chooseSubMobile(error) }
                            ))
                },
                canRetry = false
        )
        "pending_account" -> ErrorState(
                title = StrResource(R.string.error2_pendingTitle),
                content = StrResource(R.string.error2_pendingDescription),
                specs = listOf(
                        ButtonSpecs(
                                R.string.error_back_to_home,
                                FixedMediumSize.instance,
                                action = { retry(error) }
                        )
                ),
                canRetry = false
        )
        "closed_account" -> ErrorState(
                title = StrResource(R.string.choose_subscription_extra_title),
                content = StrResource(R.string.error_closed_account_body),
                specs = listOf(
                        ButtonSpecs(
                                R.string.account_subscribe,
                                FixedMediumSize.instance,
                                action = { chooseSubMobile(error) }
                        )
                ),
                canRetry = false
        )
        "subscription_denied_on_platform" -> ErrorState(
                title = StrResource(R.string.disconnectedSubscription_title),
                content = StrResource(R.string.disconnectedSubscription_description),
                specs = listOf(
                        ButtonSpecs(
                                R.string.error_back_to_home,
                                FixedMediumSize.instance,
                                action = { backToHome() }
                        ),
                ),
                canRetry = true
        )
        "web_subscription_only" -> ErrorState(
                title = StrResource(R.string.choose_subscription_extra_title),
                content = StrResource(R.string.error_web_subscription_body),
                specs = listOf(
                        ButtonSpecs(
                                R.string.error_back_to_home,
                                FixedMediumSize.instance,
                                action = { backToHome() }
                        ),
                ),
                canRetry = true
        )
        "unexpected_ip" -> ErrorState(
                title = StrResource(R.string.error_connection_impossible_title),
                content = networkService.getSsid(context)?.let {
                    // Here it is the SSID returned by getSsid(context). When an SSID is known, the
                    // detail string is formatted with prefs.deviceId first and the SSID second.
                    // When getSsid returns null, the ?: branch uses the fallback resource with the
                    // device id alone. Any change to these arguments has to keep the same order
                    // the resources are formatted with.
                    StrResource(R.string.error_unexpected_ip_detail, prefs.deviceId, it)
                } ?: StrResource(R.string.error_unexpected_ip_fallback_body, prefs.deviceId),
                specs = listOf(
                        ButtonSpecs(
                                R.string.error_back_to_home,
                                FixedMediumSize.instance,
                                action = { backToHome() }
                        ),
                ),
                canRetry = true
        )
        "unknown_serial" -> ErrorState(
                title = StrResource(R.string.error_connection_impossible_title),
                content = networkService.getSsid(context)?.let {
                    // This branch follows the same pattern as unexpected_ip: device id then SSID
                    // when an SSID is known, otherwise the fallback body with only the device id.
                    // The two codes differ only in their string resources, so a change to one
                    // branch's arguments affects only that code.
                    StrResource(R.string.error_unknown_serial_detail, prefs.deviceId, it)
                } ?: StrResource(R.string.error_unknown_serial_fallback_body, prefs.deviceId),
                specs = listOf(
                        ButtonSpecs(
                                R.string.error_back_to_home,
                                FixedMediumSize.instance,
                                action = { backToHome() }
                        ),
                ),
                canRetry = true
        )
        "unauthorized_tv_plan" -> ErrorState(
                title = StrResource(R.string.choose_subscription_extra_title),
                content = StrResource(R.string.error_unauthorized_tv_plan_body),
                specs = listOf(
                        ButtonSpecs(
                                R.string.account_subscribe,
                                FixedMediumSize.instance,
                                action = { chooseSubTV(error, true) }
                        )
                ),
                canRetry = false
        )
        "not_implemented" -> ErrorState(
                title = StrResource(R.string.error_residential_account_fallback_title),
                content = StrResource(R.string.error_residential_account_fallback_body),
                specs = listOf(
                        ButtonSpecs(
                                R.string.spawn_device,
                                FixedMediumSize.instance,
                                action = { spawnDevice(error) { error -> retry(error) } }
                        ),
                        ButtonSpecs(
                                R.string.error_residential_account_existing_account,
                                FixedMediumSize.instance,
                                action = { backToAccountConnection() }
                        ),
                ),
                canRetry = true
        )
        "temporarily_unavailable" -> ErrorState(
                title = null,
                content = StrResource(R.string.error2_retry_temporarily_unavailable),
                specs = listOf(
                        ButtonSpecs(
                                R.string.error2_retry,
                                FixedMediumSize.instance,
                                action = { retry() },
                                enabled = canRetryNow()
                        )
                )
        )

        "bad_origin_network" -> ErrorState(
                title = StrResource(R.string.error_connection_impossible_title),
                content = StrResource(R.string.error_bad_origin_network_contact_body),
                errorMessage = error!!.badOriginNetwork?.originIp?.let {
                    // errorMessage is built only when both badOriginNetwork and its originIp are
                    // non-null, and the originIp is passed as the format argument. If either is
                    // null, errorMessage stays null and only the title and the contact body are
                    // shown. The single button here calls badOriginNetworkRetry with the mapped
                    // error, not backToHome.
                    StrResource(R.string.error_bad_origin_network_error, it)
                },
                specs = listOf(
                        ButtonSpecs(
                                R.string.error_back_to_home,
                                FixedMediumSize.instance,
                                action = { badOriginNetworkRetry(error) }
                        )
                ),
                canRetry = true
        )

        "no_rights", "no_tv_option" ->
            ErrorState(
                    title = StrResource(R.string.error_no_rights_title),
                    content = StrResource(R.string.error_no_rights_description),
                    specs = listOf(
                            ButtonSpecs(
                                    R.string.error2_retry,
                                    FixedMediumSize.instance,
                                    action = { retry() }
                            ),
                            ButtonSpecs(
                                    R.string.account_subscribe,
                                    FixedMediumSize.instance,
                                    action = { backToHome() }
                            )
                    ),
                    canRetry = false
            )

        "login_impossible" -> ErrorState(
                title = StrResource(R.string.error_connection_impossible_title),
                content = StrResource(R.string.error_connection_impossible),
                specs = listOf(
                        ButtonSpecs(
                                R.string.error_back_to_home,
                                FixedMediumSize.instance,
                                action = { backToHome() }
                        )
                ),
                canRetry = true
        )
        "unsubscribe_ongoing" -> ErrorState(
                title = mapApiErrorResource(error),
                content = null,
                specs = listOf(
                        ButtonSpecs(
                                R.string.error_back_to_home,
                                FixedMediumSize.instance,
                                action = { backToHome() }
                        )
                ),
                canRetry = true
        )
        "profile_not_found" -> ErrorState(
                title = StrResource(R.string.profile_not_found_title),
                content = StrResource(R.string.profile_not_found_content),
                specs = listOf(
                        ButtonSpecs(
                                R.string.error_back_to_home,
                                FixedMediumSize.instance,
                                action = { backToHome() }
                        )
                ),
                canRetry = false
        )
        "npvr_denied" -> ErrorState(
                title = StrResource(
                        R.string.npvr_error_title,
                        channelEpgService.getLocalChannel(error!!.channelId)?.name ?: ""
                ),
                content = StrResource(R.string.npvr_error_subtitle),
                specs = listOf(
                        ButtonSpecs(
                                R.string.error_back_to_home,
                                FixedMediumSize.instance,
                                action = { backToHome() }
                        )
                ),
                canRetry = true
        )
        "config_is_null" -> ErrorState(
                title = StrResource(R.string.global_errorTitle),
                content = StrResource(R.string.global_errorContent),
                specs = listOf(
                        ButtonSpecs(
                                R.string.error_back_to_home,
                                FixedMediumSize.instance,
                                action = { backToHome() }
                        )
                ),
                canRetry = false
        )
        else -> ErrorState(
                title = StrResource(R.string.global_errorTitle),
                content = mapApiErrorResource(error),
                specs = listOf(
                        ButtonSpecs(
                                R.string.playError2_back,
                                FixedMediumSize.instance,
                                action = { backToHome() }
                        )
                ),
                canRetry = true
        )
    }

    /**
     * The branch is picked by type with is checks. Smart casting lets the NpvrNotAllowError branch
     * read oqeeError.channelId directly. Any OqeeError subtype that is not listed falls to else
     * and gets the generic title and content with one back button and canRetry true.
     */
    override fun mapOqeeError(oqeeError: OqeeError): ErrorState {
        // LoadingError is the only state wired to retryPlay() rather than a navigation method.
        // NpvrNotAllowError builds the same state as the npvr_denied API code. The channel name
        // comes from getLocalChannel and becomes an empty string when that returns null or has no
        // name. IncompatibleError and InactivityError both set content to null and canRetry to
        // false. InactivityError alone offers two buttons: back to home and back to the account
        // connection page.
        return when (oqeeError) {
            is OqeeError.LoadingError -> ErrorState(
                    title = StrResource(R.string.global_errorTitle),
                    content = StrResource(R.string.playError2_retryDescription),
                    specs = listOf(
                            ButtonSpecs(
                                    R.string.playError2_retry,
                                    FixedMediumSize.instance,
                                    action = { retryPlay() }
                            )
                    ),
                    canRetry = true
            )
            is OqeeError.NpvrNotAllowError -> ErrorState(
                    title = StrResource(
                            R.string.npvr_error_title,
                            channelEpgService.getLocalChannel(oqeeError.channelId)?.name ?: ""
                    ),
                    content = StrResource(R.string.npvr_error_subtitle),
                    specs = listOf(
                            ButtonSpecs(
                                    R.string.error_back_to_home,
                                    FixedMediumSize.instance,
                                    action = { backToHome() }
                            )
                    ),
                    canRetry = true
            )
            is OqeeError.IncompatibleError -> ErrorState(
                    title = StrResource(R.string.error_outdated_app),
                    content = null,
                    specs = listOf(
                            ButtonSpecs(
                                    R.string.error_back_to_home,
                                    FixedMediumSize.instance,
                                    action = { backToHome() }
                            )
                    ),
                    canRetry = false
            )
            is OqeeError.InactivityError -> ErrorState(
                    title = StrResource(R.string.expired_session_title),
                    content = null,
                    specs = listOf(
                            ButtonSpecs(
                                    R.string.expired_session_go_back_to_home,
                                    FixedMediumSize.instance,
                                    action = { backToHome() }
                            ),
                            ButtonSpecs(
                                    R.string.expired_session_back_to_account_connection_page,
                                    FixedMediumSize.instance,
                                    action = { backToAccountConnection() }
                            )
                    ),
                    canRetry = false
            )
            else -> ErrorState(
                    title = StrResource(R.string.global_errorTitle),
                    content = StrResource(R.string.global_errorContent),
                    specs = listOf(
                            ButtonSpecs(
                                    R.string.playError2_back,
                                    FixedMediumSize.instance,
                                    action = { backToHome() }
                            )
                    ),
                    canRetry = true
            )
        }
    }

    /** Whether the screen's buttons answer: not while a button's request runs. */
    val visibilityState: StateFlow<Boolean> =
            loadingFlow.map { !it }.stateIn(viewModelScope, SharingStarted.Eagerly, true)

    /** True each time the device is connected to a network again (the screen then closes). */
    val networkState: Flow<Boolean> =
            networkService.networkTypeFlow.map { it != null && it != NetworkService.NetworkType.UNKNOWN }
}
