package net.soldenia.core.repository.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A replay program of a portal. Read by [PortalProgramJsonAdapter]: id is required, an absent
 * title is "" and an absent casting is empty; every other field may be null.
 */
@Parcelize
data class PortalProgram(
    val id: String,
    val contentId: String? = null,
    val title: String = "",
    val subTitle: String? = null,
    val year: Int? = null,
    val parentalRating: Int? = null,
    val shortDescription: String? = null,
    val duration: Int? = null,
    val season: Int? = null,
    val episode: Int? = null,
    val genre: String? = null,
    val pictures: ContentPictures? = null,
    val casting: List<Casting> = emptyList(),
    val countries: List<String>? = null,
    val description: String? = null,
    val firstAirDateStr: String? = null,
    val availability: PortalProgramAvailability? = null,
    val portal: PreviewPortal? = null,
    val collectionId: String? = null,
    val deeplink: String? = null,
    val broadcastChannelId: String? = null,
    val mediametrieInfo: Map<String, String>? = null,
    val channelLogoUrl: String? = null,
) : Parcelable
