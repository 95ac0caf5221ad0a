// Stand-in for the box maker's patched media3 RTSP data source (its DefaultDataSource opens rtsp:// streams of the
// box with it). media3's RTSP module isn't served and the box is a device that isn't here: this data source opens
// no stream and fails as an unreachable box does (CONNECTION_FAILED), so that the player's own fallback to OTT runs.
// Called members only.
package androidx.media3.datasource

import android.content.Context
import android.net.Uri
import java.io.IOException

class FbxRtspDataSource : BaseDataSource(/* isNetwork= */ true) {

    /** Why an RTSP session failed; the player maps each by its ordinal. */
    enum class Error {
        OPTION_REQUEST_FAILED,
        CONNECTION_FAILED,
    }

    class FbxRtspException(@JvmField val a: Error, cause: Throwable? = null) :
        IOException("rtsp: ${a.name.lowercase()}", cause)

    /** The RTSP session's events, handed on by the transfer listener. */
    interface EventListener {
        fun onFbxRtspLanRtpDiscontinuity(expectedSequence: Int, actualSequence: Int)
        fun onFbxRtspServerFound()
        fun onFbxRtspWanDiscontinuity()
    }

    var eventListener: EventListener? = null

    private var uri: Uri? = null

    override fun open(dataSpec: DataSpec): Long {
        uri = dataSpec.uri
        transferInitializing(dataSpec)
        // No box answers on this machine: the control connection fails.
        throw FbxRtspException(Error.CONNECTION_FAILED)
    }

    override fun read(buffer: ByteArray, offset: Int, length: Int): Int =
        throw FbxRtspException(Error.CONNECTION_FAILED)

    override fun getUri(): Uri? = uri

    override fun close() {
        uri = null
    }

    /**
     * The patched DefaultDataSource.Factory: rtsp:// URIs go to [FbxRtspDataSource] (the player sets its timeout [d], ms),
     * all others to media3's DefaultDataSource over [baseDataSourceFactory].
     */
    class Factory(context: Context, baseDataSourceFactory: DataSource.Factory) : DataSource.Factory {
        private val defaultFactory = DefaultDataSource.Factory(context, baseDataSourceFactory)
        private var transferListener: TransferListener? = null

        @JvmField
        var d: Long = 2_200L

        fun setTransferListener(transferListener: TransferListener?): Factory {
            this.transferListener = transferListener
            defaultFactory.setTransferListener(transferListener)
            return this
        }

        override fun createDataSource(): DataSource = RoutingDataSource(defaultFactory.createDataSource(), transferListener)
    }

    private class RoutingDataSource(
        private val defaultDataSource: DataSource,
        private val transferListener: TransferListener?,
    ) : DataSource {
        private var current: DataSource? = null

        override fun addTransferListener(transferListener: TransferListener) {
            defaultDataSource.addTransferListener(transferListener)
        }

        override fun open(dataSpec: DataSpec): Long {
            val source = if (dataSpec.uri.scheme == "rtsp") {
                FbxRtspDataSource().also { rtsp -> transferListener?.let(rtsp::addTransferListener) }
            } else {
                defaultDataSource
            }
            current = source
            return source.open(dataSpec)
        }

        override fun read(buffer: ByteArray, offset: Int, length: Int): Int = current!!.read(buffer, offset, length)

        override fun getUri(): Uri? = current?.uri

        override fun getResponseHeaders(): Map<String, List<String>> = current?.responseHeaders ?: emptyMap()

        override fun close() {
            try {
                current?.close()
            } finally {
                current = null
            }
        }
    }
}
