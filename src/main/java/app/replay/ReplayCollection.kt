/*
 * Loads one replay collection of a portal and turns its entries into content items for display.
 * load fetches the collection on the IO dispatcher, then looks up the portal and its channel to
 * decide whether items are shown locked. It then maps each entry by its own type into a replay
 * item, a nested collection item or a group item. The class is Parcelable: the Parcel constructor
 * and writeToParcel must handle the four fields in the same order, which is portalId,
 * collectionId, name, channelAccess.
 */
package app.replay

import android.os.Parcel
import android.util.Log
import app.auth.login.LockStatus
import app.auth.login.PromoState
import app.auth.login.UnlockStatus
import app.content.ContentItem
import app.parcel.ParcelCreator
import app.parental2.CydaZaActivity
import app.portal.ReplayCollectionItem
import app.portal.ReplayItem
import app.portal.UIGroupItem as UiGroupItem
import app.ui.model.StrResource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import net.soldenia.androidtv.R
import net.soldenia.core.repository.ReplayRepository
import net.soldenia.core.repository.model.Format
import net.soldenia.core.repository.model.PortalAccessType
import net.soldenia.core.repository.model.PortalCategory
import net.soldenia.core.repository.model.PortalItemType
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.services.PortalService

// Kotlin pour gérer les collections de replay
data class ReplayCollection(val portalId: String, val collectionId: String, val name: String, val channelAccess: PromoState) : ContentLoader() {
    /**
     * The creator lambda gets the parcel as its receiver and passes it to the Parcel constructor,
     * so restoring depends on that constructor's read order.
     */
    companion object {
        @JvmField
        val CREATOR =
            ParcelCreator {
                ReplayCollection(parcel = this)
            }
    }

    /**
     * Reads fields in the order writeToParcel writes them. A null string or a null channelAccess
     * throws NullPointerException from !!, so the parcel must hold all four values.
     */
    constructor(parcel: Parcel) : this(
        portalId = parcel.readString()!!,
        collectionId = parcel.readString()!!,
        name = parcel.readString()!!,
        channelAccess = parcel.readParcelable<PromoState>(ReplayCollection::class.java.classLoader)!!
    )

    /**
     * Returns an empty list when the repository gives no collection or the collection has no
     * entries. Otherwise it returns one item for each entry of a supported type, in entry order.
     */
    override suspend fun load(
        defaultDispatcher: CoroutineDispatcher,
        ioDispatcher: CoroutineDispatcher,
        activity: CydaZaActivity?
    ): List<ContentItem> {
        // Récupérer la collection depuis le repository
        val portalCollection =
            withContext(ioDispatcher) {
                // Only this repository call runs on ioDispatcher. The portal and channel lookups
                // and the mapping continue on the caller's dispatcher.
                ReplayRepository.getPortalCollection(collectionId)
            } ?: return emptyList() // Retourner une liste vide si aucune réponse n'est reçue
        
        // Récupérer le portal pour obtenir les informations
        val replayPortal = PortalService.getPortalById(portalId)
        
        // Déterminer si le contenu nécessite l'éligibilité promo
        val needsPromoEligiblity =
            when (replayPortal?.accessType) {
                // Free portals are never locked. Any other access type, including a null portal,
                // goes to the else branch. For example, if getPortalById returns null, the channel
                // lookup gets a null id, and when no channel is found the channelAccess passed to
                // this loader decides.
                PortalAccessType.FREE -> false
                else -> {
                    val channelAccess =
                        ChannelEpgService.getChannel(replayPortal?.channelId)?.access
                            ?: this.channelAccess
                    // This result is the single lock flag applied to every item mapped below,
                    // nested collection episodes included.
                    channelAccess.isPromoEligible()
                }
            }
        
        // Créer une PortalCategory avec les données de la collection
        val category =
            PortalCategory(
                id = "",
                name = portalCollection.collection?.title ?: "",
                entries = portalCollection.collection?.entries
            )
        
        // All three are null when the portal lookup fails, so items then get null portal images,
        // placeholders and channel id.
        val mainPictures = replayPortal?.pictures
        val placeholders = replayPortal?.placeholders
        val channelId = replayPortal?.channelId
        
        // Mapper les entrées de la collection en ContentItem
        val entries = category.entries ?: return emptyList()
        // mapNotNull drops the entries that the else branch maps to null, so the result can be
        // shorter than entries while keeping their order.
        val mappedEntries = entries.mapNotNull { entry ->
            // Mapper selon le type d'entrée (PortalItemType)
            // Utiliser le type directement de l'entrée, pas le type de la portal
            when (entry.type) {
                // firstAiring is built only when the replay has a firstAirDateStr, and stays null
                // otherwise.
                PortalItemType.PROGRAM ->
                    ReplayItem(
                        contentPictures = entry.pictures,
                        program = entry.replay,
                        channelId = channelId,
                        isLocked = needsPromoEligiblity,
                        portalPictures = mainPictures,
                        firstAiring = entry.replay?.firstAirDateStr?.let { date ->
                            StrResource(R.string.episode_date, date)
                        },
                        placeholders = placeholders,
                        portalId2 = portalId // portalId est déjà une String
                    )
                // Each child entry becomes a ReplayItem tied to the portal of the outer entry's
                // replay, not to this loader's portalId. A missing collection gives an empty id
                // and title, a count of 0 and a null episode list.
                PortalItemType.COLLECTION -> {
                    val collection = entry.collection
                    // Les épisodes de la collection pointent vers le portal du replay de l'entrée
                    val previewPortalId = entry.replay?.portal?.id
                    // Lock status follows needsPromoEligiblity. A parental code is required only
                    // when needCydaZa is exactly true. Both images fall back to the portal's
                    // wide placeholder.
                    ReplayCollectionItem(
                        collection?.id ?: "",
                        channelId,
                        if (needsPromoEligiblity) LockStatus else UnlockStatus,
                        collection?.title ?: "",
                        collection?.programCount ?: 0,
                        collection?.entries?.mapTo(ArrayList()) { collectionEntry ->
                            ReplayItem(
                                contentPictures = collectionEntry.pictures,
                                program = collectionEntry.replay,
                                channelId = channelId,
                                isLocked = needsPromoEligiblity,
                                portalPictures = mainPictures,
                                firstAiring = collectionEntry.replay?.firstAirDateStr?.let { date ->
                                    StrResource(R.string.episode_date, date)
                                },
                                placeholders = placeholders,
                                portalId2 = previewPortalId
                            )
                        },
                        entry.pictures?.main ?: placeholders?.wide,
                        subTitle = null,
                        previewImg = entry.pictures?.preview ?: placeholders?.wide,
                        portalLogo = mainPictures?.logo,
                        callToAction = null,
                        needCydaZa = collection?.needCydaZa == true
                    )
                }
                // The group id fills both the first and fourth arguments. A missing group gives
                // empty strings and a count of 0. Main and preview images fall back to the
                // portal's wide placeholder, and needCydaZa is true only when the group holds
                // exactly true.
                PortalItemType.GROUP -> {
                    val group = entry.group
                    UiGroupItem(
                        group?.id ?: "",
                        if (needsPromoEligiblity) LockStatus else UnlockStatus,
                        group?.title ?: "",
                        group?.id ?: "",
                        PortalItemType.GROUP,
                        mainPictures?.logo,
                        Format.REPLAY_COLLECTION,
                        false,
                        entry.pictures?.main ?: placeholders?.wide,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        listOf(StrResource(2131952896)),
                        null,
                        null,
                        entry.pictures?.preview ?: placeholders?.wide,
                        group?.programCount ?: 0,
                        channelId,
                        portalId,
                        group?.needCydaZa == true
                    )
                }
                else -> {
                    // Any other type is logged and mapped to null, and mapNotNull then removes it.
                    Log.e("ReplayDetailsPresenter",
                        "Unkonwn PortalItemType -> ${entry.type} ")
                    null
                }
            }
        }

        return mappedEntries;
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the Parcel constructor's read order. channelAccess is written as
     * a nested Parcelable using the same flags.
     */
    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        dest.writeString(portalId)
        dest.writeString(collectionId)
        dest.writeString(name)
        dest.writeParcelable(channelAccess, flags)
    }
}
