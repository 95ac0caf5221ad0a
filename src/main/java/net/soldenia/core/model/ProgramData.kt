package net.soldenia.core.model

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import net.soldenia.core.repository.model.Casting
import net.soldenia.core.repository.model.LiveItem
import net.soldenia.core.repository.model.Program

/**
 * One programme of a channel's guide: the guide entry ([liveItem]) and its broadcast
 * ([program]) seen from the channel [channelId], which for a regional channel may differ from the
 * broadcast's own. [start] and [end] are epoch seconds.
 */
@Parcelize
data class ProgramData(
    val channelId: String,
    val liveItem: LiveItem,
    val program: Program,
) : Parcelable {
    /** The shown title; starts as the broadcast's title and may be replaced (e.g. a channel name). */
    @IgnoredOnParcel
    var title: String? = program.title

    val diffusionId: String? get() = program.id
    val contentId: String? get() = program.contentId
    val subtitle: String? get() = program.subTitle
    val start: Long? get() = program.start
    val end: Long? get() = program.end
    val shortDescription: String? get() = program.shortDescription
    val description: String? get() = program.description
    val genre: String? get() = program.genre
    val parentalRating: Int? get() = program.parentalRating
    val durationSeconds: Int? get() = program.durationSeconds
    val casting: List<Casting>? get() = program.casting
    /** The broadcast's main picture. */
    val itemImg: String? get() = liveItem.pictures?.main

    /** Whether the programme has started by now. */
    val alreadyStarted: Boolean get() = start?.let { it * 1000L <= System.currentTimeMillis() } ?: false
}
