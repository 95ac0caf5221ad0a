package app.drm

import K2.G
import P2.f_2
import P2.g_2
import P2.j_2
import P2.n
import android.os.Looper
import z2.p_2

/** Session manager that hands every call on to [delegate]. */
class ForwardingDrmSessionManager(@JvmField val delegate: f_2) : n {
    /**
     * A null dispatcher goes to the delegate unchanged, and a null session comes back unchanged;
     * nothing here checks either.
     */
    override fun acquireSession(
        eventDispatcher: j_2?,
        format: p_2
    ): g_2? = delegate.acquireSession(eventDispatcher, format)

    override fun getCryptoType(format: p_2): Int = delegate.getCryptoType(format)

    override fun prepare() = delegate.prepare()

    override fun release() = delegate.release()

    override fun setPlayer(
        playbackLooper: Looper,
        playerId: G
    ) = delegate.setPlayer(playbackLooper, playerId)
}
