package net.soldenia.core.model.player.v2

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import net.soldenia.core.repository.model.Casting
import kotlin.time.Duration
import app.ui.model.UiText

/**
 * Player data containing all the information from a program
 *
 * @param id Videos id
 * @param metadata metadata that are representing this program.
 * @param playbackType Playback type, such as `replay` or `recording`.
 * @param contentId Content id. Can be nullable.
 */
@Parcelize
open class PlayerData(
    open val id: String,
    open val metadata: Metadata,
    val playbackType: String,
    open val contentId: String?
) : Parcelable {

    /**
     * Player metadata
     */
    @Parcelize
    data class Metadata(
        val title: String,
        val subtitle: String?,
        val description: String?,
        val parentalRating: Int?,
        val provider: Provider?,
        val badges: List<UiText>?,
        val duration: Duration?,
        val genre: String?,
        val productionYear: Int?,
        val casting: List<Casting>?
    ) : Parcelable {

        /**
         * Provider of a program.
         *
         * @param logoUrl The logo url of this provider
         * @param color The color of this provider, can be nullable
         */
        @Parcelize
        data class Provider(
            val logoUrl: String,
            val color: String?
        ) : Parcelable
    }
}
