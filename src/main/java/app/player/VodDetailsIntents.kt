package app.player

import android.content.Context
import android.content.Intent
import app.vod.VodItem2
import net.soldenia.androidtv.ui.vod.details.VodDetailsActivity

/**
 * The VOD details screen on [vod]. Null provider or portal ids are left out of the extras; the
 * parental-code flags go under the keys the other catalogue intents use.
 */
fun VodDetailsActivity.Companion.createIntent(
    context: Context,
    vod: VodItem2,
    providerId: String?,
    portalId: String?,
    needCydaZa: Boolean,
    parentNeedCydaZa: Boolean,
): Intent = Intent(context, VodDetailsActivity::class.java).apply {
    putExtra("VOD_KEY", vod)
    providerId?.let { putExtra("PROVIDER_ID_KEY", it) }
    portalId?.let { putExtra("PORTAL_ID_KEY", it) }
    putExtra("NEED_PARENTAL_CODE_KEY", needCydaZa)
    putExtra("PARENT_NEED_PARENTAL_CODE_KEY", parentNeedCydaZa)
}
