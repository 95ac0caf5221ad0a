package app.home2

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import net.soldenia.androidtv.ui.vod.partner.VodPartnerHomeActivity

/**
 * Creates the intent that opens the [VodPartnerHomeActivity].
 */
fun createIntent(activity: FragmentActivity, portalId: String, portalNeedCydaZa: Boolean, parentNeedCydaZa: Boolean): Intent = Intent(activity, VodPartnerHomeActivity::class.java)
    .putExtra("PORTAL_ID_KEY", portalId)
    .putExtra("NEED_PARENTAL_CODE_KEY", portalNeedCydaZa)
    .putExtra("PARENT_NEED_PARENTAL_CODE_KEY", parentNeedCydaZa)
