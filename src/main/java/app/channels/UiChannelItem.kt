/*
 * Holds a channel row for display: numeric and preformatted number, lock state, and nullable name,
 * image, subtitle and progress ring.
 */
package app.channels

import app.progress.ProgressRingData
import app.ui.model.LockState
import net.soldenia.core.model.FormattedImgUrl

data class UiChannelItem(
    val channelId: String,
    val channelName: String?,
    val imgUrl: FormattedImgUrl?,
    val number: Int,
    val displayNumber: String,
    val title: String,
    val subtitle: String?,
    val progressRingData: ProgressRingData?,
    val lockState: LockState
)
