package app.ui.subscription

import android.os.Parcelable
import app.ui.model.UiText

/**
 * One row of the subscriptions screen: an SVOD or a TV subscription.
 */
sealed class SubscriptionItem : Parcelable {
    abstract val title: String
    abstract val desc1: UiText?
    abstract val status: BindChannelCoroutine?
}
