package net.soldenia.androidtv.ui.views

import app.auth.login.LockStatus
import app.auth.login.PromoState
import app.auth.login.PromosStatus

/**
 * Binds the lock badge to a channel's access: locked when the access is locked, or when it has
 * promotions and none is open at [timeMillis] (the programme's start; now when null).
 */
fun LockCorner.bind(access: PromoState, timeMillis: Long?) = setData(
    when (access) {
        is PromosStatus -> !access.promos.isPromoAvailableForTime(timeMillis ?: System.currentTimeMillis())
        else -> access == LockStatus
    }
)

/** The same as [bind], under the name the programme details use. */
fun LockCorner.setPlayerStream(access: PromoState, timeMillis: Long?) = bind(access, timeMillis)
