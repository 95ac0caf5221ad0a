package app.content

import app.vod.VodItem2
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import net.soldenia.core.model.player.v2.PlayerData

/**
 * The player metadata of a catalogue item, as a trailer hands it to the player: what the item
 * itself says about its content, without a provider or badges.
 */
object MetadataMapper {
    fun toMetadata(item: VodItem2): PlayerData.Metadata =
        PlayerData.Metadata(
            item.title,
            item.subTitle,
            item.description,
            item.parentalRating,
            null,
            null,
            item.duration?.toDuration(DurationUnit.SECONDS),
            item.genre,
            item.year,
            item.casting,
        )
}
