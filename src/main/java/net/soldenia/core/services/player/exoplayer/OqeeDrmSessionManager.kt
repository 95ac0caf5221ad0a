/*
 * Forwards every DRM call to the wrapped DefaultDrmSessionManager except preacquireSession. That
 * method hands back an empty reference, so keys are requested only when a renderer actually
 * acquires a session.
 */
package net.soldenia.core.services.player.exoplayer

import android.os.Looper
import androidx.media3.common.Format
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.analytics.PlayerId
import androidx.media3.exoplayer.drm.DefaultDrmSessionManager
import androidx.media3.exoplayer.drm.DrmSession
import androidx.media3.exoplayer.drm.DrmSessionEventListener
import androidx.media3.exoplayer.drm.DrmSessionManager

/**
 * Wrapper around a [DefaultDrmSessionManager] that never preacquires sessions
 */
@UnstableApi
class OqeeDrmSessionManager(private val drmSessionManagerDelegate: DefaultDrmSessionManager) :
    DrmSessionManager {
    /**
     * The delegate expects prepare and setPlayer before it acquires anything. Both are forwarded
     * unchanged, so the player's own call order keeps that precondition.
     */
    override fun acquireSession(
        eventDispatcher: DrmSessionEventListener.EventDispatcher?,
        format: Format,
    ): DrmSession? = drmSessionManagerDelegate.acquireSession(eventDispatcher, format)

    override fun getCryptoType(format: Format): Int =
        drmSessionManagerDelegate.getCryptoType(format)

    /**
     * No session is opened ahead of need. The EMPTY reference's release does nothing, so callers
     * can still release it as usual.
     */
    override fun preacquireSession(
        eventDispatcher: DrmSessionEventListener.EventDispatcher?,
        format: Format,
    ): DrmSessionManager.DrmSessionReference = DrmSessionManager.DrmSessionReference.EMPTY

    override fun prepare() = drmSessionManagerDelegate.prepare()

    override fun release() = drmSessionManagerDelegate.release()

    override fun setPlayer(
        playbackLooper: Looper,
        playerId: PlayerId,
    ) = drmSessionManagerDelegate.setPlayer(playbackLooper, playerId)
}
