package app.ui.subscription

import android.os.Parcelable

/**
 * The unsubscribe status of a subscription row: CanUnsubscribe, Confirmed or Dismissed.
 */
sealed class BindChannelCoroutine : Parcelable
