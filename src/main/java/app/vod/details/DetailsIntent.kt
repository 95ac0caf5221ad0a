package app.vod.details

import android.content.Context
import android.content.Intent
import app.vod.VodItem2
import app.player.createIntent
import net.soldenia.androidtv.ui.vod.details.VodDetailsActivity

/** The VOD details screen on [vodDetails], under the extra the other details intents use. */
fun detailsIntent(context: Context, vodDetails: VodItem2): Intent =
    Intent(context, VodDetailsActivity::class.java).putExtra("VOD_KEY", vodDetails)

/** The details screen on [vod] with no provider id (the home's VOD tiles). */
fun createVodDetailsIntentWithDefaults(
    context: Context,
    vod: VodItem2,
    portalId: String? = null,
    needCydaZa: Boolean = false,
    parentNeedCydaZa: Boolean = false,
): Intent = VodDetailsActivity.createIntent(context, vod, null, portalId, needCydaZa, parentNeedCydaZa)
