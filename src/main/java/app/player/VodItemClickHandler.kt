/*
 * Turns focus and click callbacks on VOD items into actions. With action type 0 it passes the
 * item's image URL, at size H200, to the parent VodFragment. With any other type it builds an
 * Intent for the item and starts it from the fragment. The protection flags come from the hosting
 * activity and the item, and the partner ids come from the VodItemOrigin that the fragment
 * supplies.
 */
package app.player

import android.content.Intent
import androidx.fragment.app.Fragment
import app.auth.login.ImageSize
import app.parental2.CydaZaActivity
import app.vod.VodItem2
import net.soldenia.androidtv.ui.main.vod.adult.AdultVodActivity
import net.soldenia.androidtv.ui.vod.details.VodDetailsActivity
import net.soldenia.androidtv.ui.vod.grid.GridDetailsActivity
import net.soldenia.androidtv.ui.vod.group.GroupDetailsActivity
import net.soldenia.androidtv.ui.vod.group.groupDetailsIntent
import net.soldenia.androidtv.ui.vod.group.groupListIntent
import net.soldenia.androidtv.ui.vod.partner.VodPartnerHomeActivity
import net.soldenia.core.model.FormattedImgUrl
import vod.VodFragment

/**
 * Where a clicked item comes from (a [VodItemClickHandler]'s fragment or its presenter): its
 * partner's provider id ([service]) and its portal id ([preferences]), null outside a partner's page.
 */
interface VodItemOrigin {
    val service: String?
    val preferences: String?
}

/** The origin of the items of [this] fragment: the catalogue's presenter, else the fragment itself. */
private fun Fragment.getPresenter(): VodItemOrigin = if (this is VodCatalogFragment) getPresenter() else this as VodItemOrigin

/**
 * Called as a function with the item. The fragment is used both to navigate and to find the item's
 * origin.
 */
class VodItemClickHandler(
    val fragment: Fragment,
    val actionType: Int,
) : (VodItem2) -> Unit {

    override fun invoke(vodData: VodItem2) {
        when (actionType) {
            // Does nothing when the item has no image URL or the parent is not a VodFragment.
            0 -> {
                val imageUrl = vodData.imageUrl
                if (imageUrl != null) {
                    fragment.parentFragment?.let {
                        (it as? VodFragment)?.forwardToMain(
                            FormattedImgUrl(
                                imageUrl,
                                ImageSize.H200
                            )
                        )
                    }
                }
            }
            else -> {
                // True only when the hosting activity is a CydaZaActivity that reports it
                // needs a code. A null activity or any other type gives false.
                val parentProtected = fragment.activity?.let { (it as? CydaZaActivity)?.needsCydaZa() } == true
                // A null needsCydaZa on the item counts as not protected.
                val needsProtection = parentProtected || vodData.needCydaZa == true

                // The first match picks the intent: a portal id opens the partner home, then adult
                // items, group id, grid id and group items, and anything else opens the item
                // details. Example: an item with both groupId and gridId opens group details.
                val portalId = vodData.portalId
                val intent: Intent? = if (portalId != null) {
                    // requireActivity throws if the fragment is detached, while the other branch
                    // opens nothing when the context is null.
                    VodPartnerHomeActivity.createIntent(fragment.requireActivity(), portalId, needsProtection, parentProtected)
                } else {
                    val context = fragment.context
                    if (context == null) null
                    else {
                        // Throws ClassCastException when the fragment is neither a
                        // VodCatalogFragment nor a VodItemOrigin.
                        val presenter = fragment.getPresenter()
                        val service = presenter.service
                        val prefs = presenter.preferences
                        if (vodData.isAdult) {
                            // Adult items carry only the two protection flags, without any of the
                            // item's ids.
                            Intent(context, AdultVodActivity::class.java)
                                .putExtra("NEED_PARENTAL_CODE_KEY", needsProtection)
                                .putExtra("PARENT_NEED_PARENTAL_CODE_KEY", parentProtected)
                        } else when {
                            vodData.groupId != null -> GroupDetailsActivity.groupDetailsIntent(
                                context, vodData.groupId!!, prefs, needsProtection, parentProtected
                            )
                            vodData.gridId != null -> Intent(context, GridDetailsActivity::class.java)
                                .putExtra("GRID_ID_KEY", vodData.gridId)
                                .putExtra("NEED_PARENTAL_CODE_KEY", needsProtection)
                                .putExtra("PARENT_NEED_PARENTAL_CODE_KEY", parentProtected)
                            vodData.groupItems != null -> GroupDetailsActivity.groupListIntent(
                                context, vodData.groupItems, prefs, needsProtection, parentProtected
                            )
                            else -> VodDetailsActivity.createIntent(
                                context, vodData, service, prefs, needsProtection, parentProtected
                            )
                        }
                    }
                }
                intent?.let { fragment.startActivity(it) }
            }
        }
    }
}
