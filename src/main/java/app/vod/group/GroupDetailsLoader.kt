/*
 * Loads one VOD group by id, turns its entries into VodItem2 rows and hands them to the adapter of
 * the presenter's GroupDetailsActivity. The repository fetch and entry resolution run on
 * Dispatchers.IO, and the code then continues on the caller's context. A missing group, a list
 * with no usable entries or an ApiException all end the same way: a generic error toast, then the
 * activity is finished.
 */
package app.vod.group

import app.auth.login.PictureOrientation
import app.core.misc.resolveGroupEntries
import app.vod.VodItem2
import details.GroupDetailsPresenter
import actions.ActionsParser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.soldenia.androidtv.R
import net.soldenia.androidtv.ui.vod.group.GroupDetailsActivity
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.VodRepository
import net.soldenia.core.repository.model.VodItemType
import logging.Logger2

internal object GroupDetailsLoader {
    /**
     * Declared on CoroutineScope so the catch block can tag its log with the scope's class name;
     * exceptions other than ApiException are not caught and reach the caller.
     */
    suspend fun CoroutineScope.load(presenter: GroupDetailsPresenter, groupId: String) {
        try {
            // If getVodGroup returns null, resolveGroupEntries is skipped and group is null, which
            // leads to the error branch below.
            val group = withContext(Dispatchers.IO) {
                VodRepository.getVodGroup(groupId)?.resolveGroupEntries()
            }

            // Entries are mapped by type; adult-section, unsupported, unknown and untyped entries
            // are dropped. An empty result counts as a failure, the same as a missing group.
            val handled = group?.entries?.mapNotNull { vodItem ->
                when (vodItem.type) {
                    // Only VOD entries ask for the small portrait orientation; GRID and GROUP pass
                    // no orientation and take whatever VodItem2 gives by default.
                    VodItemType.VOD -> VodItem2(
                        contentPictures = vodItem.pictures,
                        vod = vodItem.vod,
                        pictureOrientation = PictureOrientation.PORTRAIT_SMALL,
                    )

                    VodItemType.GRID -> VodItem2(
                        contentPictures = vodItem.pictures,
                        grid = vodItem.grid
                    )

                    VodItemType.PORTAL -> VodItem2(
                        contentPictures = vodItem.pictures,
                        portal = vodItem.portal,
                        pictureOrientation = PictureOrientation.LANDSCAPE
                    )

                    // Promo portals are built exactly like regular portals, from the portal
                    // payload in landscape.
                    VodItemType.PROMO_PORTAL -> VodItem2(
                        contentPictures = vodItem.pictures,
                        portal = vodItem.portal,
                        pictureOrientation = PictureOrientation.LANDSCAPE
                    )

                    VodItemType.GROUP -> VodItem2(
                        contentPictures = vodItem.pictures,
                        group = vodItem.group
                    )

                    // Listing null makes the when exhaustive over the nullable type, so no else
                    // branch is needed.
                    VodItemType.ADULT_SECTION, VodItemType.UNSUPPORTED, VodItemType.UNKNOWN, null -> null
                }
            }?.toList()?.takeIf { it.isNotEmpty() }

            // Example: three VOD entries plus one ADULT_SECTION entry give a list of three, which
            // is submitted; a group whose only entries are UNKNOWN gives null.
            if (handled != null) {
                (presenter.activity as GroupDetailsActivity).adapter.submitList(handled)
            } else {
                ActionsParser.showToast(presenter.activity as GroupDetailsActivity, R.string.generic_error, true)
                presenter.activity.finish()
            }
        } catch (apiException: ApiException) {
            Logger2.error(this@load.javaClass.simpleName, "Cannot load VOD group for id $groupId", apiException)
            ActionsParser.showToast(presenter.activity as GroupDetailsActivity, R.string.generic_error, true)
            presenter.activity.finish()
        }
    }
}
