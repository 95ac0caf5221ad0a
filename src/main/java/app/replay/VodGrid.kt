/*
 * Loads a VOD grid by id and maps it to content items. The grid is fetched and its entries
 * resolved on the IO dispatcher, then mapped on the default dispatcher. Parceling uses the order
 * id, then portalId, and portalId may be null.
 */
package app.replay

import android.os.Parcel
import app.content.ContentItem
import app.parcel.ParcelCreator
import app.parental2.CydaZaActivity
import app.core.misc.resolveGridEntries
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.VodRepository

// Kotlin pour gérer les grids VOD
data class VodGrid(val id: String, val portalId: String?) : ContentLoader() {
    companion object {
        @JvmField
        val CREATOR =
            ParcelCreator {
                VodGrid(parcel = this)
            }
    }

    /**
     * id must be non-null in the parcel, or !! throws. portalId is read as nullable.
     */
    constructor(parcel: Parcel) : this(
        id = parcel.readString()!!,
        portalId = parcel.readString()
    )

    override suspend fun load(
        defaultDispatcher: CoroutineDispatcher,
        ioDispatcher: CoroutineDispatcher,
        activity: CydaZaActivity?
    ): List<ContentItem> {
        // Récupérer la grille depuis le repository
        val data =
            try {
                // Both the fetch and resolveGridEntries run on ioDispatcher. An ApiException is
                // caught and becomes null data, which is still handed to the mapper instead of
                // ending load early.
                withContext(ioDispatcher) {
                    VodRepository.getVodGrid(id)?.resolveGridEntries()
                }
            } catch (err: ApiException) {
                null
            }

        // Mapping runs on the Default dispatcher.
        return withContext(defaultDispatcher, GridItemsMapper(data, null) as suspend CoroutineScope.() -> List<ContentItem>)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        // Written in the order the constructor reads, and writeString also accepts a null
        // portalId.
        dest.writeString(id)
        dest.writeString(portalId)
    }
}
