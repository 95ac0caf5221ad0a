/*
 * Holds a weak-signal panel's title and message plus three action callbacks as a TopBoxUiState
 * whose extraMessage is always null. Equality and hashing use only title and message.
 */
package app.player3

import app.ui.model.StrResource
import app.ui.model.UiText

internal class DvbWeakSignalPanel(
    override val title: StrResource,
    override val message: StrResource,
    val onDvbScan: () -> Unit,
    val onFallbackInternetStreams: () -> Unit,
    val onRetry: () -> Unit
) : TopBoxUiState() {
    override val extraMessage: UiText?
        get() = null

    /**
     * Two panels with the same title and message are equal even when their callbacks differ, which
     * keeps equals consistent with hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DvbWeakSignalPanel) return false

        return title == other.title &&
            message == other.message
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + message.hashCode()
        // extraMessage is always null and contributes 0
        result = 31 * result
        return result
    }

    override fun toString(): String {
        return "DvbWeakSignal(title=$title, message=$message, extraMessage=null, onDvbScan=$onDvbScan, onFallbackInternetStreams=$onFallbackInternetStreams, onRetry=$onRetry)"
    }
}
