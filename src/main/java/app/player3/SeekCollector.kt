package app.player3

import com.google.android.gms.internal.measurement.I1_2

class SeekCollector(private val viewModel: LivePlayerViewModel, private val position: Int?) {
    suspend fun collect() {
        // A null position passes into ChannelNumberUpdate unchanged.
        I1_2.y(viewModel.channelNumberFlow, ChannelNumberUpdate(position))
    }
}
