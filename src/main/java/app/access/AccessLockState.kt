package app.access

import app.auth.login.PromoState
import app.auth.login.PromosStatus
import app.auth.login.UnlockStatus
import app.core.misc.StreamType
import app.ui.model.LockState
import net.soldenia.core.services.providers.TimeProvider

/**
 * Whether a programme of [type] on a channel with this access can be watched: an open channel is
 * UNLOCKED, a locked one LOCKED; a channel open through promotions is TEMPORARY_UNLOCKED while a
 * promotion runs, else LOCKED. A live programme is checked at its [startSeconds] (epoch seconds,
 * as the guide gives them), a replay (or a start of 0) at the current time, when it is watched.
 */
fun PromoState.toLockState(type: StreamType, startSeconds: Long?): LockState = when (this) {
    UnlockStatus -> LockState.UNLOCKED
    is PromosStatus -> {
        val time = startSeconds?.takeIf { type == StreamType.LIVE && it > 0 }?.let { it * 1_000L }
            ?: TimeProvider.getCurrentTimeMillis()
        if (promos.isPromoAvailableForTime(time)) LockState.TEMPORARY_UNLOCKED else LockState.LOCKED
    }
    else -> LockState.LOCKED
}

/** A channel's access with its programme's start (0 when unknown), or null without access. */
fun promoStateOf(access: PromoState?, startSeconds: Long?): Pair<PromoState, Long>? =
    access?.let { it to (startSeconds ?: 0L) }
