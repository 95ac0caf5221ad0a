package app.vod.details

import android.content.Context
import android.content.Intent
import app.vod.VodItem2
import net.soldenia.androidtv.ui.vod.details.VodDetailsActivity

/** The VOD details screen on [vodDetails], under the extra the other details intents use. */
fun detailsIntent(context: Context, vodDetails: VodItem2): Intent =
    Intent(context, VodDetailsActivity::class.java).putExtra("VOD_KEY", vodDetails)
