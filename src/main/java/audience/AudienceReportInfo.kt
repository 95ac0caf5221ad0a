package audience

import android.net.Uri
import net.soldenia.core.model.OttStreamPlayerSourceUrl
import net.soldenia.core.model.RashStreamPlayerSourceUrl
import net.soldenia.core.services.player.PlayerDataSource

/**
 * What an audience report says of the live stream being played: ((stream type, quality), channel name, evlevel
 * channel id). The type and quality are read from the stream's address as the player reads them for its audience
 * figures (a box's rtsp stream is "iptv" at its "flavour", any other "dash" at "auto"). Null without a stream, a
 * quality, the channel's name or its evlevel id: no report is built then.
 */
fun PlayerDataSource.LiveDataSource?.toAudienceReportInfo(
    channelName: String?,
    channelEvlevelId: String?,
): Triple<Pair<String, String>, String, String>? {
    val source = this?.url
    val streamUrl = (source as? OttStreamPlayerSourceUrl)?.streamUrl
        ?: (source as? RashStreamPlayerSourceUrl)?.streamUrl
        ?: return null
    val rtsp = streamUrl.startsWith("rtsp://")
    val quality = if (rtsp) Uri.parse(streamUrl).getQueryParameter("flavour") else "auto"
    if (quality == null || channelName == null || channelEvlevelId == null) return null
    return Triple((if (rtsp) "iptv" else "dash") to quality, channelName, channelEvlevelId)
}
