/*
 * Holds display state for one channel entry; progressRingData is a var, so reassigning it changes
 * equals and hashCode of an item already stored.
 */
package net.soldenia.core.model

import app.progress.ProgressRingData
import app.ui.model.LockState
import app.ui.model.UiText

data class UiPlayerChannelItem(
    val channelId: String,
    val title: UiText?,
    val subtitle: UiText?,
    var progressRingData: ProgressRingData,
    val isSelected: Boolean,
    val lockState: LockState,
    val number: Int,
    val channelName: String
)
