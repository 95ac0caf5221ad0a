package app.subscription

import android.icu.text.SimpleDateFormat
import app.ui.model.UiResultState
import java.util.Date
import java.util.Locale

/** The subscriptions screen's state: loading (Idle), its rows and buttons, or an error. */
typealias UiState = UiResultState<SubscriptionsUiState>

/** A subscription date (milliseconds) as the subscription screens show days: dd/MM/yyyy. */
internal fun formatDay(millis: Long): String = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(Date(millis))
