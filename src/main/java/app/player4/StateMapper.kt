/*
 * Combines two input values into one result, with kind choosing both the computation and the type
 * that owner is cast to. Kind 0 builds a channel toast, and kind 1 builds the channel-strip
 * UiState around the current position. Kinds 2, 3 and the rest turn a player's serialized audio,
 * text and video tracks into media track lists. Each kind expects matching inputs and owner, and a
 * mismatched cast throws ClassCastException.
 */
package app.player4

import app.channels2.ChannelPositions
import app.channels2.UiPlayerChannelData
import app.channels2.PlayerViewModel
import app.channels2.UiState
import app.player3.ToastMessage2
import app.player6.CanalPlusPlayer2
import app.webview.serializers.TextTrack
import app.webview.serializers.Representation
import app.webview.serializers.VideoTrack
import app.webview.serializers.AudioTrack2 as SerializedAudioTrack
import media.AudioTrack as MediaAudioTrack
import media.SubtitleTrack
import media.VideoTrack as MediaVideoTrack
import media.PlaybackUtils
import media.CodecParser
import media.AudioCodec
import media.Codec
import media.AvcCodec2
import media.HevcCodec2
import media.UnknownStreamType
import media.TracksChangedEvent as TracksUpdated
import app.ui.model.Str
import java.util.Locale

internal class StateMapper(
    private val kind: Int,
    private val owner: Any,
) {
    suspend fun map(first: Any?, second: Any?): Any? = when (kind) {
        0 -> {
            val context = first as Supplier2?
            val channelId = second as String?
            val assetName = context?.channel?.getId()
            val stringRes = context?.position
            if (assetName != null && channelId != null && stringRes != null) {
                val viewModel = owner as LivePlayerViewModel
                // The toast is produced only once the selected channel equals numberInput, so a
                // tune still in progress yields null.
                if (viewModel.selectedChannelNumber.value == viewModel.numberInput.value) {
                    ToastMessage2(assetName, Str(channelId), stringRes)
                } else null
            } else null
        }
        1 -> {
            val list = first as List<UiPlayerChannelData>?
            val channels = second as ChannelPositions
            val viewModel = owner as PlayerViewModel
            // Compact mode uses the filtered position, otherwise the full channel position.
            val channelNumber = if (viewModel.isCompactState.value) {
                channels.filteredChannelPosition
            } else channels.channelPosition

            // Takes up to five channels starting at the position and wraps to the start of the
            // list. A null list or an out-of-range position gives an empty window.
            val previousUpcomingChannels: List<UiPlayerChannelData> = if (list != null && channelNumber in list.indices) {
                if (list.isEmpty()) emptyList() else {
                    val endIndex = Math.min(5, list.size)
                    val toIndex = channelNumber + endIndex
                    if (toIndex < list.size) {
                        list.subList(channelNumber, toIndex)
                    } else {
                        // Wrap around to the start of the list
                        buildList {
                            addAll(list.subList(channelNumber, list.size))
                            // For example, with size 8 and position 6, toIndex is 11, so the
                            // window is items 6–7 then 0–2; size 3 with position 1 gives 1, 2, 0.
                            addAll(list.subList(0, endIndex - (list.size - channelNumber)))
                        }
                    }
                }
            } else emptyList()
            // channelsState is set to just the first window item only while it holds at most one
            // entry, so a longer list is kept.
            if (viewModel.channelsState.value.size <= 1) {
                viewModel.channelsState.value = previousUpcomingChannels.firstOrNull()?.let { listOf(it) } ?: emptyList()
            }
            UiState(viewModel.oqeeForAllWithoutPremium, viewModel.isCompactState.value, previousUpcomingChannels)
        }
        2 -> {
            val tracks = first as List<SerializedAudioTrack>
            val selected = second as SerializedAudioTrack?
            val player = owner as CanalPlusPlayer2
            // Each track kind notifies TracksUpdated before mapping.
            player.notifyEvent(TracksUpdated)
            // Each representation becomes its own audio track carrying the group id, so every
            // representation of the selected group is marked selected. A track counts as playable
            // only if its codec is supported and it is decipherable.
            tracks.map { group ->
                val esBaseTracks = group.representations.map { track ->
                    MediaAudioTrack(
                        group.id,
                        selected?.id == group.id,
                        track.isCodecSupported && track.decipherable,
                        PlaybackUtils.languageFromIsoCode(group.language),
                        0,
                        2,
                        AudioCodec.fromCodecString(track.codec),
                    )
                }
                esBaseTracks
            }.flatten()
        }
        3 -> {
            val tracks = first as List<TextTrack>
            val selected = second as TextTrack?
            val player = owner as CanalPlusPlayer2
            player.notifyEvent(TracksUpdated)
            // Closed-caption tracks get 4 in the last argument and others get 0; every subtitle
            // track is passed true as the third argument.
            tracks.map { track1 ->
                SubtitleTrack(track1.id, selected?.id == track1.id, true, PlaybackUtils.languageFromIsoCode(track1.language), if (track1.closedCaption) 4 else 0)
            }
        }
        else -> {
            val tracks = first as List<VideoTrack>
            val selected = second as Representation?
            val player = owner as CanalPlusPlayer2
            player.notifyEvent(TracksUpdated)
            // Unlike audio, selection here compares each representation id with the selected
            // Representation's id.
            tracks.map { videoTrack ->
                val esBaseTracks = videoTrack.representations.map { track ->
                    val trueTrackK = track.isCodecSupported && track.decipherable
                    val safe = CodecParser.parse(track.mimeType)
                    val mime = track.mimeType.lowercase(Locale.ROOT)
                    val codecs: List<Codec> = emptyList()
                    // The stream type is picked from the lowercased mime, so "VIDEO/AVC" also maps
                    // to AvcCodec2, and unmatched types keep their original casing in
                    // UnknownStreamType. The codec list passed is always empty.
                    MediaVideoTrack(track.id, selected?.id == track.id, trueTrackK, track.width, track.height, safe, codecs, when (mime) {
                        "video/avc" -> AvcCodec2
                        "video/hevc" -> HevcCodec2
                        else -> UnknownStreamType(track.mimeType)
                    }, track.bitrate, track.frameRate)
                }
                esBaseTracks
            }.flatten()
        }
    }
}
