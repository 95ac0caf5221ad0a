package guide

import android.icu.util.Calendar
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import net.soldenia.core.model.ChannelData

/** The arguments of [ProgramGuideFragment]: the channel, the day (epoch millis) and the container it is shown in. */
object ProgramGuideArgs {
    private const val CHANNEL_DATA_ARG = "CHANNEL_DATA_ARG"
    private const val DAY_ARG = "DAY_ARG"
    private const val CONTAINER_ID_ARG = "CONTAINER_ID_ARG"

    fun create(channelData: ChannelData, day: Calendar, containerId: Int): Bundle = bundleOf(
        CHANNEL_DATA_ARG to channelData,
        DAY_ARG to day.timeInMillis,
        CONTAINER_ID_ARG to containerId,
    )

    fun channelData(args: Bundle): ChannelData? =
        if (Build.VERSION.SDK_INT >= 33) {
            args.getParcelable(CHANNEL_DATA_ARG, ChannelData::class.java)
        } else {
            args.getParcelable<Parcelable>(CHANNEL_DATA_ARG) as? ChannelData
        }

    fun dayMillis(args: Bundle): Long = args.getLong(DAY_ARG, System.currentTimeMillis())
}
