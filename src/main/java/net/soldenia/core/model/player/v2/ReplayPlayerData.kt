package net.soldenia.core.model.player.v2

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Replay player data containing all the information from a program that can be streamed from a replay
 *
 * @param id Videos id
 * @param channelId Channel id
 * @param metadata metadata that are representing this program.
 * @param contentId Content id
 * @param collectionId Collection id
 * @param portalId Portal id
 */
@Parcelize
data class ReplayPlayerData(
    override val id: String,
    override val metadata: PlayerData.Metadata,
    val channelId: String,
    override val contentId: String?,
    val collectionId: String?,
    val portalId: String?
) : PlayerData(id = id, metadata = metadata, playbackType = "replay", contentId = contentId), Parcelable
