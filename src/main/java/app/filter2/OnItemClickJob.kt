/*
 * Routes a clicked item. A VodItem2 with a portal id and an empty subtitle and tag opens the
 * partner home. Any other VodItem2 goes to startVod, a directory item to startDirectory, and
 * anything else to the presenter's imageLoader.
 */
package app.filter2

import app.content.ContentItem
import directory.DirectoryOnDemandItem
import net.soldenia.androidtv.ui.vod.partner.VodPartnerHomeActivity
import app.vod.VodItem2

suspend fun onItemClickJob(item: ContentItem, presenter: MyListSectionPresenter) {
    if (item is VodItem2) {
        val activity = presenter.activity
        if (!item.portalId.isNullOrEmpty() && item.subtitle.isEmpty() && item.tag.isEmpty()) {
            // Age is forced when needsCydaZa() is true or the item is restricted; isRestricted is
            // nullable, so only true counts.
            val forcedAge = activity.needsCydaZa() || item.isRestricted == true
            val needsCydaZa = activity.needsCydaZa()
            activity.startActivity(
                VodPartnerHomeActivity.createIntent(activity, item.portalId, forcedAge, needsCydaZa),
            )
        } else {
            val forcedAge = item.isRestricted == true

            activity.startVod(item, forcedAge)
        }
    } else if (item is DirectoryOnDemandItem) {
        presenter.activity.startDirectory(item)
    } else {
        presenter.imageLoader.handleItem(item)
    }
}
