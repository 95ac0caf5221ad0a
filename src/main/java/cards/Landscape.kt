/*
 * Landscape card data whose content may be null; only the visual URL and the title must be given,
 * and the rest default to an unlocked card with no ring or progress and a hidden title.
 */
package cards

import app.ui.model.LockState
import app.progress.ProgressRingData
import app.vod.VodItem2

data class Landscape(
    override val visualUrl: String,
    override val content: VodItem2?,
    val title: String?,
    val subtitle: String? = null,
    val ringUrl: String? = null,
    val ringColor: String? = null,
    val progressRingData: ProgressRingData? = null,
    val lockState: LockState = LockState.UNLOCKED,
    val showTitle: Boolean = false,
) : BadgeEntry(content)
