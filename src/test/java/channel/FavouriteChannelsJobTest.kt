package channel

import android.app.Application
import android.os.Looper
import app.ui.model.UiChannel
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.runBlocking
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.services.ChannelEpgService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.loadChannelsFromStandIn

/** The Channels tab's favourites editor (its view model, as FavoriteChannelsEditFragment drives it) against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FavouriteChannelsJobTest {
    /** The fragment's side of the contract: the channels it shows and its messages. */
    private class Screen : ChannelContract {
        var shown: List<UiChannel> = emptyList()
        val messages = mutableListOf<Int>()
        override fun showMessage(messageRes: Int) { messages += messageRes }
        override fun onChannelsUpdated(channels: List<UiChannel>) { shown = channels }
    }

    private fun settle(until: () -> Boolean) {
        repeat(100) { if (until()) return; shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
    }

    @Test
    fun everyChannelIsListedWithItsBoxAndTickingOneSavesItAsTheFavourite() {
        runBlocking { loadChannelsFromStandIn() }
        runBlocking { UserRepository.postFavoriteChannelIds(emptyList()) }
        val screen = Screen()
        val model = ChannelListViewModel(screen, Dispatchers.Default, Dispatchers.IO, Dispatchers.Main, ChannelEpgService, UserRepository)

        // The fragment's onResume: the account's favourites, then every channel with its box
        model.refreshChannels(runBlocking { UserRepository.getFavoriteChannelIds() })
        settle { screen.shown.isNotEmpty() }
        assertEquals(listOf("Une" to false, "Deux" to false, "Kids" to false, "Quatre" to false, "Partenaire" to false), screen.shown.map { it.name to it.isChecked })

        // A tile's click ticks its box (ChannelCheckedListener): the selection is saved on the account
        model.onChannelClicked(screen.shown[1].copy(isChecked = true))
        settle { screen.messages.isNotEmpty() }
        assertEquals(listOf("102"), runBlocking { UserRepository.getFavoriteChannelIds() })
        assertEquals(true, screen.shown[1].isChecked)
    }

    @Test
    fun aTickStillBeingSavedWhenTheListReloadsIsSavedAfterTheReload() {
        runBlocking { loadChannelsFromStandIn() }
        runBlocking { UserRepository.postFavoriteChannelIds(emptyList()) }
        val screen = Screen()
        // A slow network: the save's call waits on the IO thread until the gate opens
        val io = Executors.newSingleThreadExecutor()
        val gate = CountDownLatch(1)
        io.execute { gate.await() }
        val model = ChannelListViewModel(screen, Dispatchers.Default, io.asCoroutineDispatcher(), Dispatchers.Main, ChannelEpgService, UserRepository)
        model.refreshChannels(runBlocking { UserRepository.getFavoriteChannelIds() })
        settle { screen.shown.isNotEmpty() }
        model.onChannelClicked(screen.shown[1].copy(isChecked = true))
        settle { screen.shown[1].isChecked }

        // The fragment's onResume reloads the list while the tick's save is still under way
        model.refreshChannels(runBlocking { UserRepository.getFavoriteChannelIds() })
        settle { model.fetchJob?.isCompleted == true }
        gate.countDown()
        settle { screen.messages.isNotEmpty() }
        io.shutdown()
        assertEquals(listOf("102"), runBlocking { UserRepository.getFavoriteChannelIds() })
        assertEquals(true, screen.shown[1].isChecked)
    }
}
