/*
 * Builds the Media3 load error policy over a real error handler and asks it how to treat a failed
 * manifest load on each attempt. A connection failure gets growing retry delays and then none. An
 * exception the policy does not recognise gets no retry at all.
 */
package reports

import android.app.Application
import android.net.Uri
import androidx.media3.common.C
import androidx.media3.common.PlaybackException
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.HttpDataSource.HttpDataSourceException
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy.LoadErrorInfo
import app.error2.ErrorHandler
import filters.ErrorFilter
import java.io.IOException
import net.soldenia.core.services.player.v2.PlayerModule
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The Media3 player's load error policy, built as the DI graph builds it over the player's error handler and mapper. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ErrorReportHandlerTest {
    /**
     * A single manifest request. Its URI is also handed to the error handler below as the active
     * variant.
     */
    private val manifest = DataSpec(Uri.parse("https://cdn.dc2.media.example/playlist/v1/live/201/1/live.mpd"))

    /**
     * Wraps an exception as a failed manifest load for the policy. `errorCount` is the number of
     * the attempt that failed, starting at 1.
     */
    private fun failed(exception: IOException, errorCount: Int) =
        LoadErrorInfo(LoadEventInfo(1, manifest, 0), MediaLoadData(C.DATA_TYPE_MANIFEST), exception, errorCount)

    @Test
    fun aFailedLoadIsRetriedOnItsBackoffThenSurfacedAndAnUnknownOneAtOnce() {
        // The handler's only active variant is the very manifest whose load fails.
        val errorHandler = ErrorHandler().apply { activeVariants = listOf(manifest.uri.toString()) }
        // This reporter is built through a different constructor from the policy, taking only the
        // diagnostic info provider from `PlayerModule`.
        val infoReporter = ErrorReportHandler(PlayerModule.providesDiagnosticInfoProvider(PlayerModule.providesDrmInfoProvider()))
        // The policy under test, combining the handler, the reporter and an error filter.
        val policy = ErrorReportHandler(errorHandler, infoReporter, ErrorFilter(6), 8)
        // A network connection failure while opening the request, which is the case the policy
        // retries.
        val unreachable = HttpDataSourceException(
            manifest, PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED, HttpDataSourceException.TYPE_OPEN)

        // First failure: retried after 500 ms.
        assertEquals(500L, policy.getRetryDelayMsFor(failed(unreachable, 1)))
        // Second failure: retried after 2000 ms, so the wait grows with `errorCount`.
        assertEquals(2000L, policy.getRetryDelayMsFor(failed(unreachable, 2)))
        // Third failure: `C.TIME_UNSET`, meaning the error is no longer retried and surfaces to
        // the player.
        assertEquals(C.TIME_UNSET, policy.getRetryDelayMsFor(failed(unreachable, 3)))
        // Two retries, matching the two delays above.
        assertEquals(2, policy.getMinimumLoadableRetryCount(C.DATA_TYPE_MANIFEST))
        // An IOException of no recognised type is not retried even on its first failure.
        assertEquals(C.TIME_UNSET, policy.getRetryDelayMsFor(failed(IOException("unknown"), 1)))
    }
}
