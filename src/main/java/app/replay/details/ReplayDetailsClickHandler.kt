/*
 * Handles portal items for `ReplayDetailsActivity`. `kind` 0 forwards the focused item to the view
 * model. Any other `kind` launches a screen chosen by the item type's ordinal: 0 opens collection
 * details, 2 a program, 3 a show-more grid. Other ordinals are ignored. Each branch casts the item
 * first and does nothing when the cast fails, and every launch goes through `activity.launcher`.
 */
package app.replay.details

import android.content.Intent
import app.content.ContentItem
import app.auth.login.ImageSize
import imagedata.PortalLogo
import net.soldenia.androidtv.ui.replay.ReplayDetailsActivity
import net.soldenia.androidtv.ui.replay.collection.ReplayCollectionDetailsActivity
import net.soldenia.androidtv.ui.showmore.ShowMoreGridActivity
import portal.PortalItem
import app.portal.ReplayCollectionItem
import app.portal.ReplayItem
import app.portal.UIGroupItem as UiGroupItem
import program.ProgramIntents
import app.replay.ReplayCollection
import app.tv.ui.SubMenuToolbarData

/** Kind 0 reports the focused portal item, any other kind opens the clicked one. */
class ReplayDetailsClickHandler(
    val activity: ReplayDetailsActivity,
    val kind: Int,
) : Function1<PortalItem, Unit> {

    override fun invoke(data: PortalItem) {
        when (this.kind) {
            0 -> {
                // A non-`ContentItem` is passed on as null.
                activity.viewModel.focusedItem.m(data as? ContentItem)
            }
            else -> {
                val type = data.type
                val launcher = activity.launcher
                // The branch is chosen by ordinal, so reordering that enum's constants changes
                // which screen opens. Ordinal 1 falls into the empty branch.
                when (type.ordinal) {
                    0 -> {
                        val portals = data as? ReplayCollectionItem
                        if (portals != null) {
                            // The need flag combines the activity and the collection, while the
                            // parent flag uses the activity alone. For example, activity false and
                            // collection true give `NEED_PARENTAL_CODE_KEY` true and
                            // `PARENT_NEED_PARENTAL_CODE_KEY` false.
                            val needCode = activity.needsCydaZa() || portals.needCydaZa
                            val initialCode = activity.needsCydaZa()
                            val collectionId = portals.id
                            val intent = Intent(activity, ReplayCollectionDetailsActivity::class.java)
                                .putExtra("REPLAY_COLLECTION_ID_KEY", collectionId)
                                .putExtra("NEED_PARENTAL_CODE_KEY", needCode)
                                .putExtra("PARENT_NEED_PARENTAL_CODE_KEY", initialCode)
                            launcher.a(intent)
                        }
                    }
                    2 -> {
                        val replayItem = data as? ReplayItem
                        if (replayItem != null) {
                            launcher.a(
                                ProgramIntents.createIntent(
                                    activity,
                                    replayItem.id,
                                    activity.needsCydaZa(),
                                    activity.needsCydaZa(),
                                ),
                            )
                        }
                    }
                    3 -> {
                        val collectionItem = data as? UiGroupItem
                        if (collectionItem != null) {
                            // `logo` is null when the portal or its pictures are missing.
                            // `PortalLogo` is still built with size `H200`.
                            val logo = activity.portal?.pictures?.logo
                            val logoImage = PortalLogo(null, null, logo, ImageSize.H200, null)
                            val name = collectionItem.name
                            val toolbarData = SubMenuToolbarData(name, logoImage)
                            // The collection passed on carries the group's portal id, id, name and
                            // access type. The same name also titles the toolbar.
                            val replayCollection = ReplayCollection(
                                collectionItem.portalId,
                                collectionItem.id,
                                name,
                                collectionItem.accessType,
                            )
                            // Uses the same OR rule as the collection branch, so the group's flag
                            // can only add a requirement.
                            val needCode = activity.needsCydaZa() || collectionItem.needCydaZa
                            val initialCode = activity.needsCydaZa()
                            launcher.a(
                                ShowMoreGridActivity.newIntent(
                                    activity,
                                    toolbarData,
                                    0,
                                    replayCollection,
                                    needCode,
                                    initialCode,
                                    false,
                                ),
                            )
                        }
                    }
                    else -> {}
                }
            }
        }
    }
}
