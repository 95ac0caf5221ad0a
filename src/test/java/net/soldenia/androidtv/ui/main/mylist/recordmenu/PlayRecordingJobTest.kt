package net.soldenia.androidtv.ui.main.mylist.recordmenu

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import app.library.delete.RecordViewModel
import app.recording.model.RecordItem
import content.ContentFormatter
import kotlinx.coroutines.runBlocking
import app.playback.PlaybackPlayerData
import net.soldenia.androidtv.ui.player.PlaybackPlayerActivity
import net.soldenia.core.model.player.v2.RecordingPlayerData
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.repository.model.PlaybackPositionType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.HiltGraphApplication
import server.signInOnStandIn
import storage.RamStorageUtils

/** The record menu's Play: the on-demand player opens on the recording, whose playback info gives its stream and saved position. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HiltGraphApplication::class)
class PlayRecordingJobTest {
    @Test
    fun playOpensThePlayerOnTheRecordingsStreamAndPosition() {
        runBlocking { signInOnStandIn() }
        // Entries from all record groups are flattened; first() throws if there are none, and
        // record!! requires the chosen entry to hold a recording.
        val entry = runBlocking { UserRepository.getRecordList() }.orEmpty().flatMap { it.entries.orEmpty() }.first()
        val record = RecordItem(entry.record!!, entry.live, null, null, "Une", null)
        // The position is saved before the menu opens, so the playback info read at the end can
        // return it.
        runBlocking { UserRepository.sendPlaybackPosition(PlaybackPositionType.NPVR, 1200, record.id) }
        val intent = LibraryMenuActivity.createIntent(RuntimeEnvironment.getApplication(), record, false, false)
        val menu = Robolectric.buildActivity(LibraryMenuActivity::class.java, intent).setup().get()

        // ViewModelProvider(menu) gives the RecordViewModel scoped to the menu activity.
        ViewModelProvider(menu)[RecordViewModel::class.java].play(record) // the Play button
        var started = shadowOf(menu).nextStartedActivity
        // Polls up to 100 rounds of looper idling and 50 ms sleeps. nextStartedActivity removes
        // the intent it returns, so each round reads the next one.
        for (i in 0 until 100) {
            if (started != null) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
            started = shadowOf(menu).nextStartedActivity
        }

        assertEquals(PlaybackPlayerActivity::class.java.name, started.component?.className)
        // remove() takes the data out of the shared storage, and the cast fails unless it converts
        // to RecordingPlayerData.
        val data = (RamStorageUtils.storage.remove("PLAYBACK_PLAYER_DATA_KEY") as PlaybackPlayerData).toPlayerData() as RecordingPlayerData
        val info = runBlocking { UserRepository.getRecordPlaybackInfo(data.id, null, null, ContentFormatter.playbackPlatform) }
        assertTrue(info.mediaUrl!!.endsWith("/media/${record.id}.mpd"))
        assertEquals(1200, info.position)
    }
}
