package net.soldenia.core.model.player.v2

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Recording player data containing all the information from a program that can be streamed from a recording
 *
 * @param id Videos id
 * @param channelId Channel id
 * @param recordingStartTimeMs Recording start time in ms
 * @param metadata metadata that are representing this program.
 * @param contentId Content id
 * @param diffusionId Diffusion id
 */
@Parcelize
data class RecordingPlayerData(
    override val id: String,
    override val metadata: PlayerData.Metadata,
    val channelId: String,
    val recordingStartTimeMs: Long,
    override val contentId: String?,
    val diffusionId: String?
) : PlayerData(id = id, metadata = metadata, playbackType = "recording", contentId = contentId), Parcelable
