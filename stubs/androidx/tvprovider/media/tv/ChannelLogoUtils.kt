// Stand-in for androidx.tvprovider's ChannelLogoUtils (the registry serves no version of androidx.tvprovider):
// stores a channel's logo in the TV provider, as a PNG written to the channel's logo URI.
package androidx.tvprovider.media.tv

import android.content.Context
import android.graphics.Bitmap
import android.media.tv.TvContract
import android.util.Log
import java.io.IOException

object ChannelLogoUtils {
    private const val TAG = "ChannelLogoUtils"

    /** Returns whether the logo was written. */
    @JvmStatic
    fun storeChannelLogo(context: Context, channelId: Long, logo: Bitmap): Boolean =
        try {
            context.contentResolver.openOutputStream(TvContract.buildChannelLogoUri(channelId))?.use {
                logo.compress(Bitmap.CompressFormat.PNG, 100, it)
            } ?: false
        } catch (e: IOException) {
            Log.i(TAG, "Failed to store the logo of channel $channelId", e)
            false
        } catch (e: SecurityException) {
            Log.i(TAG, "Failed to store the logo of channel $channelId", e)
            false
        }
}
