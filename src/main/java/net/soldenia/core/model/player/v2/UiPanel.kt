package net.soldenia.core.model.player.v2

import androidx.compose.ui.graphics.Color
import java.util.Date

/** The panel on the left/right of a player. */
sealed class UiPanel private constructor(open val panelSide: PanelSide) {
    /**
     * Always on the left: unlike MoreInfo and ScheduleRecording, this panel's side cannot be
     * overridden.
     */
    data class Epg(
        val liveChannelNumber: Int,
        val filterIsActive: Boolean,
    ) : UiPanel(PanelSide.Left)

    /** To help choose the language. */
    data object LanguageSelection : UiPanel(PanelSide.Right)

    /** More information on channel/vod. */
    data class MoreInfo(
        val data: Data,
        override val panelSide: PanelSide = PanelSide.Right,
    ) : UiPanel(panelSide) {
        /** The data to show in this panel. */
        sealed interface Data {
            /**
             * diffusionId may be null, leaving only the channel number to identify what to show.
             */
            data class Live(val channelNumber: Int, val diffusionId: String?) : Data

            data class Vod(val metadata: PlayerData.Metadata) : Data
        }
    }

    /** To schedule a recording. */
    data class ScheduleRecording(
        val data: Data,
        override val panelSide: PanelSide = PanelSide.Right,
    ) : UiPanel(panelSide) {
        /** The data to present at the recording. */
        sealed interface Data {
            /**
             * Describes one broadcast by its diffusionId and start and end times; logoUrl may be
             * null.
             */
            data class Epg(
                val channelId: String,
                val channelName: String,
                val diffusionId: String,
                val title: String,
                val logoUrl: String?,
                val ringColor: Color,
                val channelDescription: String,
                val broadcastStartTime: Date,
                val broadcastEndTime: Date,
            ) : Data

            /**
             * Unlike Epg, this carries no diffusion, title or broadcast times, and logoUrl cannot
             * be null.
             */
            data class NoEpg(
                val channelId: String,
                val channelName: String,
                val logoUrl: String,
                val ringColor: Color,
            ) : Data
        }
    }
}
