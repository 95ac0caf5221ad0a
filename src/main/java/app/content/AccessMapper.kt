package app.content

import app.access.toLockState
import app.auth.login.PromoState
import app.core.misc.StreamType
import app.ui.model.LockState

/** How a content's access shows: a [ContentCategory.CHANNEL] is checked as live, at [startSeconds] (0: now). */
object AccessMapper {
    @JvmStatic
    fun resolveAccess(access: PromoState, category: ContentCategory, startSeconds: Long): LockState =
        access.toLockState(StreamType.LIVE, startSeconds)
}
