/*
 * Fills one program row from a PlayerChannelData each time the scroll flow emits false: it shows
 * the button, sets the lock corner from the access value and start time, loads the preview image
 * and sets a label.
 */
package app.detail

import android.view.View
import app.auth.login.ImageSize
import app.imaging.ImageViewLoader
import app.tv.ui.PlayerChannelData
import net.soldenia.androidtv.R
import net.soldenia.androidtv.ui.views.setPlayerStream
import net.soldenia.core.model.FormattedImgUrl

// Shows the program details only while the list is not scrolling.
internal suspend fun collectProgramDetails(
    it: Boolean,
    self: ProgramViewHolder,
    item: PlayerChannelData
) {
    // A true value leaves the views as they are; it does not hide them.
    if (it) return

    self.binding.button.visibility = View.VISIBLE
    self.binding.lockCorner.setPlayerStream(item.channelAccess, item.progressRingData?.start?.time)
    item.urlPreview?.let {
        ImageViewLoader.load(
            self.binding.button,
            FormattedImgUrl(it, ImageSize.H200),
            0,
            14
        )
    }
    // The label falls back from channel name to subtitle, then to the generic program string.
    self.binding.button.contentDescription =
        item.channelName ?: item.subtitle ?: self.itemView.context.getString(R.string.program)
}
