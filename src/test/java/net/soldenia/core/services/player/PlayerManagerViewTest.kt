package net.soldenia.core.services.player

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.view.View
import app.auth.login.QualityLimit
import app.auth.login.StreamQualityOption
import net.soldenia.core.model.OttStreamPlayerSourceUrl
import net.soldenia.core.model.PlayerSourceUrl
import net.soldenia.core.repository.ApiException
import net.soldenia.core.services.NetworkService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import player.PlayerEventListener

/**
 * PlayerManager asks the screen for a view only when the player has none: a screen that plays again each time it is
 * asked would otherwise create, release and create the player view again in a loop.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlayerManagerViewTest {
    private class TestPlayer : PlayerInterface() {
        override val LOG_TAG = "TestPlayer"
        override val PLAYER_TAG = "Test"
        override var playerView: View? = null
        val sources = mutableListOf<PlayerSourceUrl>()
        override fun canUsePlayerView(playerView: View) = true
        override fun isPlayingReplacementAd() = false
        override fun isPlayingAd() = false
        override fun keepPlayerOnViewChange() {}
        override fun getCurrentStreamInfos() = 0L to 0L
        override fun getAudienceStreamType(): String? = null
        override fun getStatsStreamType(): String? = null
        override fun getAudienceStreamQuality(): String? = null
        override fun updateSource(playerSourceUrl: PlayerSourceUrl, canPrepareSource: Boolean, seekOffsetFromLiveMs: Long?) {
            sources += playerSourceUrl
        }
    }

    private val player = TestPlayer()
    private val source = PlayerDataSource.LiveDataSource(OttStreamPlayerSourceUrl("202", "https://cdn.example/live/202/live.mpd", null, null), channelNumber = 2)
    private val listener = object : PlayerEventListener() {
        override fun onError(error: PlayerError?, apiException: ApiException?) {}
    }

    init {
        PlayerManager.initProviders(object : PlayerProvider {
            override fun stopAndReleaseAllPlayers(exceptPlayer: PlayerInterface?) {}
            override fun selectPlayerWithSource(playerSourceUrl: PlayerSourceUrl, channelNumber: Int?, securityStopAndReleaseOthers: Boolean, forceOtt: Boolean) =
                PlayerProvider.PlayerWithSource(player, playerSourceUrl, false)
            override fun getOttStream(playerSourceUrl: PlayerSourceUrl) = playerSourceUrl as? OttStreamPlayerSourceUrl
            override fun isOttStreamAvailable(playerSourceUrl: PlayerSourceUrl) = true
        }, object : QualityProvider {
            override fun getStreamQuality(networkType: NetworkService.NetworkType?): StreamQualityOption? = null
            override fun getDefaultStreamQuality(): StreamQualityOption? = null
            override fun getUserSupportedStreamQualities(): List<StreamQualityOption> = emptyList()
            override fun enforceOttFlavor(ottFlavor: QualityLimit) {}
        })
        PlayerManager.player = null
    }

    @Test
    fun theScreenIsAskedForAViewOnlyWhenThePlayerHasNone() {
        var asked = 0
        val views = mutableListOf<View>()
        // a screen that, asked for a view, plays again (a looping player
        // stops after 5 views here)
        PlayerManager.setPlayerManagerCallback {
            asked++
            if (asked < 5) Handler(Looper.getMainLooper()).post { PlayerManager.play(source, listener) }
            View(RuntimeEnvironment.getApplication()).also { views += it }
        }

        PlayerManager.play(source, listener)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, asked)
        // the source that the player already plays in its view isn't prepared a second time
        assertEquals(1, player.sources.size)
        assertSame(views.single(), player.playerView)

        // a stop, a release or a transition without view leaves the player without one: the next play asks again
        PlayerManager.stop()
        PlayerManager.play(source, listener)
        PlayerManager.startTransitionWithoutView()
        PlayerManager.play(source, listener)
        PlayerManager.stopAndRelease()
        PlayerManager.play(source, listener)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(4, asked)
    }
}
