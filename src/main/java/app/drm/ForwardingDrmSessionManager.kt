/*
 * Wraps a DefaultDrmSessionManager and passes each call through unchanged, adding no state of its
 * own. The delegate therefore sets the call order and keeps its own prepare and release count.
 */
package app.drm

import android.os.Looper
import androidx.media3.common.Format
import androidx.media3.exoplayer.analytics.PlayerId
import androidx.media3.exoplayer.drm.DefaultDrmSessionManager
import androidx.media3.exoplayer.drm.DrmSession
import androidx.media3.exoplayer.drm.DrmSessionEventListener
import androidx.media3.exoplayer.drm.DrmSessionManager

/** Session manager that hands every call on to [delegate]. */
class ForwardingDrmSessionManager(@JvmField val delegate: DefaultDrmSessionManager) : DrmSessionManager {
    /**
     * The delegate's session, or null, comes back as is, and the caller must release any session
     * it gets.
     */
    override fun acquireSession(
        eventDispatcher: DrmSessionEventListener.EventDispatcher?,
        format: Format
    ): DrmSession? = delegate.acquireSession(eventDispatcher, format)

    override fun getCryptoType(format: Format): Int = delegate.getCryptoType(format)

    override fun prepare() = delegate.prepare()

    override fun release() = delegate.release()

    /**
     * The delegate needs this before it can acquire sessions.
     */
    override fun setPlayer(
        playbackLooper: Looper,
        playerId: PlayerId
    ) = delegate.setPlayer(playbackLooper, playerId)
}
