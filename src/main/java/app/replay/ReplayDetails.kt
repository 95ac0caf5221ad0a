/*
 * Loads the entries of one named category from a replay portal. load fetches the portal content on
 * the IO dispatcher and looks up its channel. It then wraps each portal category in a UI category
 * and returns the entries of the category whose name matches. Parceling uses the order portalId,
 * then name.
 */
package app.replay

import android.os.Parcel
import app.auth.login.UnlockStatus
import app.content.ContentItem
import app.parcel.ParcelCreator
import app.parental2.CydaZaActivity
import app.portal.UIPortalCategory as UiPortalCategory
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.ReplayRepository
import net.soldenia.core.repository.model.PortalAccessType
import net.soldenia.core.services.ChannelEpgService

// Kotlin pour gérer les détails de replay
data class ReplayDetails(val portalId: String, val name: String) : ContentLoader() {
    companion object {
        @JvmField
        val CREATOR =
            ParcelCreator {
                ReplayDetails(parcel = this)
            }
    }

    /**
     * Reads in the order writeToParcel writes, and a null string throws from !!.
     */
    constructor(parcel: Parcel) : this(
        portalId = parcel.readString()!!,
        name = parcel.readString()!!
    )

    override suspend fun load(
        defaultDispatcher: CoroutineDispatcher,
        ioDispatcher: CoroutineDispatcher,
        activity: CydaZaActivity?
    ): List<ContentItem> {
        // Récupérer le contenu du portal depuis le repository
        val portal =
            withContext(ioDispatcher) {
                // Only this fetch runs on ioDispatcher, and a null result ends load with an empty
                // list.
                ReplayRepository.getPortalContent(portalId)
            }
                ?: return emptyList() // Retourner une liste vide si aucun contenu n'est reçu

        // Récupérer le channel depuis le service
        val channel = ChannelEpgService.getChannel(portal.channelId)

        // When the channel lookup returns null, categories stays null and load returns an empty
        // list, even if the portal has categories.
        val categories =
            channel?.let {
                // hasChannelAccess is true only when the portal is not free and the channel's
                // access is not UnlockStatus. For example, a free portal always gives false.
                portal.categories?.map { mapCategory ->
                    UiPortalCategory(
                        pictures = portal.pictures,
                        placeholders = portal.placeholders,
                        portalCategory = mapCategory,
                        channelId = channel.id,
                        hasChannelAccess = portal.accessType != PortalAccessType.FREE && channel.access != UnlockStatus,
                        portalId = portal.id
                    )
                }
            }

        // Names are matched exactly and the first match wins. No match, or a match with null
        // entries, gives an empty list.
        return categories?.firstOrNull { it.name == name }?.entries
            ?: emptyList()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes in the same order the Parcel constructor reads.
     */
    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        dest.writeString(portalId)
        dest.writeString(name)
    }
}
