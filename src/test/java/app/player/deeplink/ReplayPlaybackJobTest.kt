/*
 * Plays a replay deeplink end to end against the API server that SharedStandIn runs. signIn first
 * pairs and logs in over plain HTTP, so that TokenService holds the tokens the repositories need.
 * It must run before any repository call. The test then gives an Intent to
 * PlayerDeeplinkViewModel, follows its result into PlayerIntents, and checks the player data that
 * was left in RamStorageUtils under "PLAYER_DATA". Finally it fetches the programme's playback
 * info twice around sendPlaybackPosition, so the second fetch shows the saved position.
 */
package app.player.deeplink

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.playback.ReplayPlaybackPlayerData
import app.player.intent.PlayerIntents
import app.player4.PlayerDeeplinkHandler
import content.ContentFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import net.soldenia.androidtv.ui.player.v2.PlayerActivity
import net.soldenia.core.model.player.v2.ReplayPlayerData
import net.soldenia.core.repository.DiffusionRepository
import net.soldenia.core.repository.ReplayRepository
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.repository.VodRepository
import net.soldenia.core.repository.model.PlaybackPositionType
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.TokenService
import com.google.firebase.FirebaseApp
import com.squareup.moshi.Moshi
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.SharedStandIn
import storage.RamStorageUtils

/**
 * Replay playback from a player deeplink against the API-server stand-in: the router resolves the replay programme and
 * hands the player screen its data; the on-demand session's fetch gets the programme's stream, and the position that
 * the session saves comes back with the next playback info.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReplayPlaybackJobTest {
    /** The box's sign-in, done beforehand (pairing as the user would confirm it): the app's tokens. */
    private fun signIn() {
        // The app's services read Firebase, so it has to be initialised before anything else runs.
        FirebaseApp.initializeApp(ApplicationProvider.getApplicationContext()) // as Firebase's start-up provider does
        // Sends a GET when body is null and a JSON POST otherwise, adding a bearer header only
        // when a token is given. It returns the reply's "result" object; a reply without one fails
        // the cast.
        fun call(path: String, body: String?, token: String? = null): Map<*, *> {
            val request = Request.Builder().url(SharedStandIn.server.url("/api/$path"))
                .method(if (body == null) "GET" else "POST", body?.toRequestBody("application/json".toMediaType()))
                .apply { token?.let { header("Authorization", "Bearer $it") } }.build()
            val text = OkHttpClient().newCall(request).execute().use { it.body!!.string() }
            return (Moshi.Builder().build().adapter(Any::class.java).fromJson(text) as Map<*, *>)["result"] as Map<*, *>
        }
        // An empty POST creates a pairing, and its pairing_code names the polls that follow.
        val code = call("v1/user/pairing", "{}")["pairing_code"]
        call("v1/user/pairing/$code", null) // the first poll: the viewer hasn't confirmed it yet
        // The second poll of the same code is the one whose result carries oauth_token.
        val oauth = call("v1/user/pairing/$code", null)["oauth_token"]
        // Logging in exchanges the pairing's OAuth token for the app token.
        val token = call("v5/user/login", """{"type":"oqeeoa","token":"$oauth"}""")["token"] as String
        TokenService.oqeeAuthToken.computeValue(token)
        // The rights token is fetched with the login token as bearer, so it can only come after
        // the line above.
        TokenService.rightsToken.computeValue(call("v3/user/rights_operator", null, token)["token"] as String)
    }

    @Test
    fun aReplayDeeplinkPlaysTheProgrammeAndKeepsItsPosition() = runBlocking {
        signIn()
        val context = ApplicationProvider.getApplicationContext<Application>()
        // The programme is the first entry of collection col-101; a null anywhere along that path
        // fails the test.
        val programme = ReplayRepository.getPortalCollection("col-101")!!.collection!!.entries!!.first().replay!!
        // The view model gets the same repository and service objects that signIn filled with
        // tokens.
        val viewModel = PlayerDeeplinkViewModel(
            Dispatchers.IO, PlayerDeeplinkHandler(context), DiffusionRepository, UserRepository, VodRepository,
            ReplayRepository, SharedPrefService, ChannelEpgService,
        )

        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/playback/replay?id=${programme.id}"))
        // For a replay link, createAction gives app.player4.LaunchVodPlayer; its contentId and
        // type feed the emission below.
        val action = viewModel.createAction(link) as app.player4.LaunchVodPlayer
        // The emission runs in a child coroutine, which runBlocking's single thread starts only
        // once the test suspends in first() below. The collector is therefore already waiting when
        // the result is emitted.
        launch { viewModel.emitDeeplinkResult(action.contentId, action.type) }
        // The unqualified LaunchVodPlayer is this package's own result type, not the app.player4
        // action above.
        val data = (viewModel.resultFlow.first() as LaunchVodPlayer).data as ReplayPlaybackPlayerData
        // The intent only has to name PlayerActivity; the player data is read from
        // RamStorageUtils, where building the intent stored it.
        val intent = PlayerIntents.playerIntent(context, data)
        assertEquals(PlayerActivity::class.java.name, intent.component?.className)
        // remove both reads the stored player data and clears it, so nothing is left over for a
        // later test.
        val playerData = RamStorageUtils.storage.remove("PLAYER_DATA") as ReplayPlayerData
        assertEquals(programme.id, playerData.id)

        // The two nulls leave the optional arguments unset, and the platform value is the one the
        // app itself sends.
        val info = ReplayRepository.getReplayPlaybackInfo(
            playerData.id, playerData.collectionId, null, null, ContentFormatter.playbackPlatform,
        )
        assertTrue(info.mediaUrl!!.endsWith("/media/${programme.id}.mpd"))
        // The position, 2500, is saved against the programId that the playback info returned, not
        // against the deeplink id.
        assertTrue(UserRepository.sendPlaybackPosition(PlaybackPositionType.REPLAY, 2500, info.programId!!))
        val again = ReplayRepository.getReplayPlaybackInfo(
            playerData.id, playerData.collectionId, null, null, ContentFormatter.playbackPlatform,
        )
        // The second fetch returns the saved position, which shows the save reached the server.
        assertEquals(2500, again.position)
    }
}
