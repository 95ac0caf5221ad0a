package net.soldenia.core.services.player

import android.util.Log
import net.soldenia.core.services.NetworkService

/**
 * Whether the box's RTSP server can serve RASH streams on the current network. The server counts
 * as usable until a reachability check finds it was not seen; finding it makes it available, and
 * a network change forgets what was known.
 */
class EvlevelServerStateManager @JvmOverloads constructor(
    private val networkService: NetworkService = NetworkService,
) : NetworkService.NetworkCallback {

    enum class State { UNKNOWN, AVAILABLE, UNREACHABLE }

    @Volatile
    var state: State = State.UNKNOWN
        private set

    /** The RTSP server answered. */
    fun setStateAvailable() {
        state = State.AVAILABLE
    }

    fun canPlayRash(): Boolean = state != State.UNREACHABLE

    /**
     * Called when RASH playback failed: the server is reachable when it was found on this network
     * and the network is up. An unreachable server keeps the next sources on OTT.
     */
    suspend fun checkReachability(): Boolean {
        val reachable = state == State.AVAILABLE && networkService.isNetworkAvailable()
        if (!reachable) state = State.UNREACHABLE
        Log.i("EvlevelServerState", "checkReachability: $reachable")
        return reachable
    }

    override fun onNetworkChanged(networkType: NetworkService.NetworkType, isNativeIpv6: Boolean) {
        state = State.UNKNOWN
    }
}
