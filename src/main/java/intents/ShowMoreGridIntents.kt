/*
 * Builds the intent that starts the show-more grid activity. It packs the toolbar data, starting
 * position and content source, plus the resumable and parental-code flags for this grid and its
 * parent, as extras.
 */
package intents

import android.content.Context
import android.content.Intent
import app.replay.ContentLoader
import app.tv.ui.SubMenuToolbarData
import net.soldenia.androidtv.ui.showmore.ShowMoreGridActivity

/** Intents of the "show more" grid, with the extras that [ShowMoreGridActivity] reads. */
object ShowMoreGridIntents {
    @JvmStatic
    fun gridIntent(
        context: Context,
        toolbarData: SubMenuToolbarData,
        position: Int,
        source: ContentLoader,
        needCydaZa: Boolean,
        parentNeedCydaZa: Boolean,
        fromResumable: Boolean,
    ): Intent =
        Intent(context, ShowMoreGridActivity::class.java)
            .putExtra("TOOLBAR_DATA_KEY", toolbarData)
            .putExtra("POSITION_KEY", position)
            .putExtra("SOURCE_KEY", source)
            .putExtra("FROM_RESUMABLE_CATEGORY", fromResumable)
            .putExtra("NEED_PARENTAL_CODE_KEY", needCydaZa)
            .putExtra("PARENT_NEED_PARENTAL_CODE_KEY", parentNeedCydaZa)
}
