package app.player.deeplink

import androidx.annotation.StringRes

/**
 * What a deeplink resolved to, sent through PlayerDeeplinkViewModel.resultChannel: a screen to
 * open (DeeplinkAction) or an error message.
 */
sealed class DeeplinkResult

/** A screen that the deeplink activity opens before it finishes. */
sealed class DeeplinkAction : DeeplinkResult()

/** The deeplink could not be resolved; [messageResId] is the message shown. */
data class LaunchError(@StringRes val messageResId: Int) : DeeplinkResult()

/** Opens the live player on the channel with this number. */
data class LaunchChannel(val channelId: Int) : DeeplinkAction()
