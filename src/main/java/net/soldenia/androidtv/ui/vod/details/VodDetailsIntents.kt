package net.soldenia.androidtv.ui.vod.details

import android.content.Context
import android.content.Intent
import app.vod.VodItem2
import app.vod.details.detailsIntent

/**
 * Opens the details of [vodData] from a catalogue: [providerId] and [portalId] are the partner
 * portal the catalogue shows (null outside one; the page loads the VOD through that portal), and
 * the two flags tell whether the VOD and its parent screen ask for the parental code.
 */
fun VodDetailsActivity.Companion.createIntent(
    context: Context,
    vodData: VodItem2,
    providerId: String?,
    portalId: String?,
    needsCydaZa: Boolean,
    parentNeedsCydaZa: Boolean,
): Intent =
    detailsIntent(context, vodData)
        .putExtra("PROVIDER_ID_KEY", providerId)
        .putExtra("PORTAL_ID_KEY", portalId)
        .putExtra("NEED_PARENTAL_CODE_KEY", needsCydaZa)
        .putExtra("PARENT_NEED_PARENTAL_CODE_KEY", parentNeedsCydaZa)
