// Stand-in for the box maker's RTSP transfer listener (part of its patched media3, with
// androidx.media3.datasource.FbxRtspDataSource): it hands each RTSP data source's events to the listener on the
// given handler's thread. The stand-in data source never reaches a box, so no event comes.
package rtsp

import android.os.Handler
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.FbxRtspDataSource
import androidx.media3.datasource.TransferListener

class FbxRtspTransferListener(
    private val handler: Handler,
    private val listener: FbxRtspDataSource.EventListener,
) : TransferListener {

    override fun onTransferInitializing(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {
        if (source is FbxRtspDataSource) {
            source.eventListener = object : FbxRtspDataSource.EventListener {
                override fun onFbxRtspLanRtpDiscontinuity(expectedSequence: Int, actualSequence: Int) {
                    handler.post { listener.onFbxRtspLanRtpDiscontinuity(expectedSequence, actualSequence) }
                }

                override fun onFbxRtspServerFound() {
                    handler.post { listener.onFbxRtspServerFound() }
                }

                override fun onFbxRtspWanDiscontinuity() {
                    handler.post { listener.onFbxRtspWanDiscontinuity() }
                }
            }
        }
    }

    override fun onTransferStart(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {}

    override fun onBytesTransferred(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean, bytesTransferred: Int) {}

    override fun onTransferEnd(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {}
}
