package app.player6

import app.webview.serializers.AudioTrack
import app.webview.serializers.Representation
import app.webview.serializers.TextTrack
import app.webview.serializers.VideoTrack
import java.util.Locale
import media.AudioCodec
import media.AvcCodec2
import media.CodecParser
import media.HevcCodec2
import media.PlaybackUtils
import media.SubtitleTrack
import media.TracksChangedEvent
import media.UnknownStreamType
import media.AudioTrack as MediaAudioTrack
import media.VideoTrack as MediaVideoTrack

/*
 * The web player's track lists with their selection, as media tracks (StateMapper's kinds 2, 3 and
 * 4 over the track types that EventBridge decodes). Every emission first notifies TracksChangedEvent.
 */

/** One track per representation, all carrying the group id; a selected group selects them all. */
internal fun CanalPlusPlayer2.mapAudioTracks(tracks: List<Any>, selected: Any?): List<MediaAudioTrack> {
    notifyEvent(TracksChangedEvent)
    val selectedId = (selected as AudioTrack?)?.id
    return tracks.map { it as AudioTrack }.flatMap { group ->
        group.representations.map { track ->
            MediaAudioTrack(
                group.id,
                selectedId == group.id,
                track.isCodecSupported && track.decipherable,
                PlaybackUtils.languageFromIsoCode(group.language),
                0,
                2,
                AudioCodec.fromCodecString(track.codec),
            )
        }
    }
}

internal fun CanalPlusPlayer2.mapTextTracks(tracks: List<Any>, selected: Any?): List<SubtitleTrack> {
    notifyEvent(TracksChangedEvent)
    val selectedId = (selected as TextTrack?)?.id
    return tracks.map { it as TextTrack }.map { track ->
        SubtitleTrack(track.id, selectedId == track.id, true, PlaybackUtils.languageFromIsoCode(track.language), if (track.closedCaption) 4 else 0)
    }
}

/** Selection matches representation ids; the codec kind comes from the lowercased codec string. */
internal fun CanalPlusPlayer2.mapVideoTracks(tracks: List<Any>, selected: Any?): List<MediaVideoTrack> {
    notifyEvent(TracksChangedEvent)
    val selectedId = (selected as Representation?)?.id
    return tracks.map { it as VideoTrack }.flatMap { videoTrack ->
        videoTrack.representations.map { track ->
            MediaVideoTrack(
                track.id,
                selectedId == track.id,
                track.isCodecSupported && track.decipherable,
                track.width,
                track.height,
                CodecParser.parse(track.codec),
                emptyList(),
                when (track.codec.lowercase(Locale.ROOT).substringBefore('.')) {
                    "avc1", "avc3" -> AvcCodec2
                    "hvc1", "hev1" -> HevcCodec2
                    else -> UnknownStreamType(track.codec)
                },
                track.bitrate,
                track.frameRate.toFloat(),
            )
        }
    }
}
