package details

import android.content.Intent
import app.parental2.ParentalContractHolder
import app.vod.VodItem2
import app.vod.details.detailsIntent
import app.vod.group.GroupDetailsLoader
import kotlinx.coroutines.launch
import net.soldenia.androidtv.ui.vod.grid.GridDetailsActivity
import net.soldenia.androidtv.ui.vod.group.GroupDetailsActivity
import net.soldenia.androidtv.ui.vod.group.groupDetailsIntent
import net.soldenia.androidtv.ui.vod.partner.VodPartnerHomeActivity

/**
 * The VOD group screen's presenter: loads the group's items ([GroupDetailsLoader]) and opens the
 * clicked ones, asking for the parental code when the group or the item does.
 */
class GroupDetailsPresenter(val activity: GroupDetailsActivity) : ParentalContractHolder(activity) {

    /** Loads the group [groupId] into the screen's list (the screen closes with a message if it can't). */
    fun loadGroup(groupId: String) {
        launch { with(GroupDetailsLoader) { load(this@GroupDetailsPresenter, groupId) } }
    }

    /** A sale (a VOD or a partner portal): opens the portal, else the VOD's details. */
    fun onSaleSelected(activity: GroupDetailsActivity, item: VodItem2) {
        val portalId = item.portalId
        val intent = if (portalId != null) {
            VodPartnerHomeActivity.createIntent(activity, portalId, needsCydaZa(item), activity.needsCydaZa())
        } else {
            withCydaZa(detailsIntent(activity, item), item)
        }
        activity.startActivity(intent)
    }

    /** A collection (a grid or a group): opens all its items on their own screen. */
    fun onSeeAllSelected(activity: GroupDetailsActivity, item: VodItem2) {
        val groupId = item.groupId
        val intent = if (groupId != null) {
            GroupDetailsActivity.groupDetailsIntent(activity, groupId, item.title, needsCydaZa(item), activity.needsCydaZa())
        } else {
            withCydaZa(Intent(activity, GridDetailsActivity::class.java).putExtra(GridDetailsActivity.GRID_ID_KEY, item.gridId), item)
                .putExtra(GridDetailsActivity.TITLE_KEY, item.title)
        }
        activity.startActivity(intent)
    }

    private fun needsCydaZa(item: VodItem2): Boolean = activity.needsCydaZa() || item.needCydaZa == true

    private fun withCydaZa(intent: Intent, item: VodItem2): Intent =
        intent.putExtra("NEED_PARENTAL_CODE_KEY", needsCydaZa(item))
            .putExtra("PARENT_NEED_PARENTAL_CODE_KEY", activity.needsCydaZa())
}
