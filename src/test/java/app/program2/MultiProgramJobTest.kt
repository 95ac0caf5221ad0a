/*
 * Loads replay collection col-102 into MultiProgramViewModel through ProgramEntityDispatcher, then
 * checks the title and the entities. It then triggers three requests from the first replay: its
 * action, onEvent, and emitCategoryResult with a deeplink. Each request is awaited in the same
 * way. A collector of requestFlow starts on Dispatchers.Default, the test waits for eventFlow to
 * count a subscriber, and only then triggers the request, so no emission is lost.
 */
package app.program2

import android.app.Application
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import app.events.LaunchInternalReplay
import app.events.ShowMoreInfo
import app.program.Replay2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import net.soldenia.core.repository.PageRepository
import net.soldenia.core.repository.SubscriptionRepository
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.services.ParentalTokenService
import net.soldenia.core.services.PortalService
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.TokenService
import net.soldenia.core.services.VodProviderService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.loadChannelsFromStandIn

/** A replay collection's page (MultiProgramActivity's view model) against the API-server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MultiProgramJobTest {
    @Test
    fun theCollectionListsItsReplaysAndAClickPlaysOne() = runBlocking {
        // The replays name their channel, so the channel list has to be loaded first.
        loadChannelsFromStandIn()
        val viewModel = MultiProgramViewModel(
            Dispatchers.Default, Dispatchers.IO, ChannelEpgService, SharedPrefService, VodProviderService, TokenService,
            PortalService, ParentalTokenService, PageRepository, UserRepository, SubscriptionRepository,
            SavedStateHandle(mapOf("REPLAY_COLLECTION_ID_KEY" to "col-102")),
        )

        // The assertions read the state straight after dispatch, so loading must be complete by
        // the time it returns.
        ProgramEntityDispatcher(viewModel.contentId, viewModel, viewModel.replayCollectionId, viewModel.collectionId, false).dispatch()

        assertEquals("Deux", viewModel.uiStateFlow.value.multiProgram?.title)
        // Every entity must be a Replay2; any other type fails the cast.
        val replays = viewModel.entities.value.values.map { it as Replay2 }
        assertTrue(replays.isNotEmpty())
        // Each replay has to carry the collection's channel and id, and a non-empty title.
        assertTrue(replays.all { it.channel.name == "Deux" && it.collectionId == "col-102" && it.title.isNotEmpty() })

        val played = async(Dispatchers.Default) { viewModel.requestFlow.first() }
        viewModel.eventFlow.subscriptionCount.first { it > 0 }
        // The action is invoked with a null argument, and it must request internal playback of
        // that same replay.
        replays[0].action.invoke(null)
        assertEquals(replays[0].id, (withTimeout(10_000) { played.await() } as LaunchInternalReplay).playbackPlayerData.id)

        val moreInfo = async(Dispatchers.Default) { viewModel.requestFlow.first() }
        viewModel.eventFlow.subscriptionCount.first { it > 0 }
        // onEvent with the replay itself yields ShowMoreInfo with the replay's description.
        viewModel.onEvent(replays[0])
        assertEquals(replays[0].description, (withTimeout(10_000) { moreInfo.await() } as ShowMoreInfo).information.description)

        // a replay of the collection that another app plays opens through its link
        val external = async(Dispatchers.Default) { viewModel.requestFlow.first() }
        viewModel.eventFlow.subscriptionCount.first { it > 0 }
        // Giving the copy a deeplink turns the result into LaunchExternalReplay instead of
        // internal playback.
        viewModel.emitCategoryResult(replays[0].copy(deeplink = "https://replay.example/7"))
        // The external intent's data is the deeplink, parsed as given.
        assertEquals(Uri.parse("https://replay.example/7"), (withTimeout(10_000) { external.await() } as LaunchExternalReplay).intent.data)
    }
}
