package net.soldenia.androidtv.ui.vod.grid

import androidx.constraintlayout.widget.ConstraintLayout
import app.auth.login.ImageSize
import app.vod.VodItem2
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.uicomponenttv.ui.interoperability.EmptyContentComposeView

/** The item's poster at the grid's poster size (as the grid adapter loads it); null without a picture. */
internal val VodItem2.formattedImgUrl: FormattedImgUrl?
    get() = imageUrl?.let { FormattedImgUrl(it, ImageSize.H320) }

/** Centres the empty-state message in its screen (constrained to each side of the parent). */
internal fun EmptyContentComposeView.setCentered(centered: Boolean) {
    val params = layoutParams as? ConstraintLayout.LayoutParams ?: return
    val parent = if (centered) ConstraintLayout.LayoutParams.PARENT_ID else ConstraintLayout.LayoutParams.UNSET
    params.topToTop = parent
    params.bottomToBottom = parent
    params.startToStart = parent
    params.endToEnd = parent
    layoutParams = params
}
