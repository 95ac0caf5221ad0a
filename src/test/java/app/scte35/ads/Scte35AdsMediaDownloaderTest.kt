/*
 * Tests how Scte35AdsMediaDownloader reacts to DownloadManager updates for ad media. Each test
 * seeds adsState with one upid, u, holding two ready ads. It then calls onDownloadChanged directly
 * with Download objects whose id joins the upid and the ad id with "#_#". Completed downloads
 * reach the first callback, and failures and early removals reach the error callback.
 */
package app.scte35.ads

import android.app.Application
import android.net.Uri
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadRequest
import androidx.test.core.app.ApplicationProvider
import app.scte35.Scte35Ad
import app.scte35.Scte35AdEventUrls
import kotlinx.coroutines.Dispatchers
import net.soldenia.player.media3.ads.scte35.error.DownloadReason
import net.soldenia.player.media3.ads.scte35.error.VastException
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class Scte35AdsMediaDownloaderTest {
    /**
     * Holds what the two callbacks received, in call order.
     */
    private val downloaded = mutableListOf<Pair<String, List<Scte35Ad>>>()
    private val errors = mutableListOf<Pair<Scte35Ad, VastException.DownloadException>>()
    private val downloader = Scte35AdsMediaDownloader(
        ApplicationProvider.getApplicationContext(), OkHttpClient(), Dispatchers.IO,
        { upid, ads -> downloaded += upid to ads }, { ad, e -> errors += ad to e },
    )
    private val first = ad(0)
    private val second = ad(1)

    init {
        // Both ads start in STATE_READY. Their ids, 0_30 and 1_30, are the ones the download ids
        // below must match.
        downloader.adsState["u"] = UpidState(arrayListOf(AdState(first, ProfileNotFoundEvent.STATE_READY), AdState(second, ProfileNotFoundEvent.STATE_READY)))
    }

    @After
    fun tearDown() {
        // JUnit makes a new instance, and so a new downloader, for each test. Releasing the
        // manager and cache ends that test's resources.
        downloader.downloadManager.release()
        downloader.cache.release()
    }

    private fun ad(index: Int) =
        Scte35Ad("${index}_30", index, 30, "https://m/$index.mp4", Scte35AdEventUrls(listOf(), listOf(), listOf(), listOf(), listOf(), listOf()))

    private fun change(id: String, state: Int) {
        val request = DownloadRequest.Builder(id, Uri.parse("https://m/x.mp4")).build()
        // Only a failed download carries a failure reason (FAILURE_REASON_UNKNOWN); every other
        // state carries FAILURE_REASON_NONE.
        val failure = if (state == Download.STATE_FAILED) Download.FAILURE_REASON_UNKNOWN else Download.FAILURE_REASON_NONE
        downloader.onDownloadChanged(downloader.downloadManager, Download(request, state, 0, 0, 0, 0, failure), null)
    }

    @Test
    fun eachFinishedDownloadHandsOverEveryDownloadedAdOfTheUpid() {
        change("u#_#0_30", Download.STATE_COMPLETED)
        change("u#_#1_30", Download.STATE_COMPLETED)

        // Each completion hands over every ad of u finished so far: first after one completion,
        // then first and second.
        assertEquals(listOf("u" to listOf(first), "u" to listOf(first, second)), downloaded)
    }

    @Test
    fun aFailedDownloadIsAMissingFileAndARemovalBeforeTheEndATimeout() {
        change("u#_#0_30", Download.STATE_FAILED)
        change("u#_#1_30", Download.STATE_REMOVING)

        // STATE_FAILED maps to FILE_NOT_FOUND. STATE_REMOVING on an ad that never completed maps
        // to TIMEOUT.
        assertEquals(
            listOf(first to VastException.DownloadException(DownloadReason.FILE_NOT_FOUND), second to VastException.DownloadException(DownloadReason.TIMEOUT)),
            errors
        )
    }

    @Test
    fun removingADownloadedAdIsNoError() {
        change("u#_#0_30", Download.STATE_COMPLETED)
        change("u#_#0_30", Download.STATE_REMOVING)

        assertEquals(emptyList<Any>(), errors)
        // Removing a completed ad only moves its state to STATE_REMOVED.
        assertEquals(ProfileNotFoundEvent.STATE_REMOVED, downloader.adsState.getValue("u").adsStates[0].state)
    }

    @Test
    fun downloadsOfUnknownUpidsOrAdsAreIgnored() {
        // Neither an unknown upid nor a known upid with an ad id not in its list (9_30) produces
        // an error.
        change("other#_#0_30", Download.STATE_FAILED)
        change("u#_#9_30", Download.STATE_FAILED)

        assertEquals(emptyList<Any>(), errors)
    }
}
