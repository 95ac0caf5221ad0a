/*
 * Updates a description and a detail flag from a callback argument: kind 0 reads the argument as a
 * Float progress, and any other kind reads it as an OfferUiState.
 */
package app.player.compose

import androidx.compose.runtime.MutableState
import app.callbacks2.OfferUiState

class StateUpdateLambda(
    private val descriptionState: MutableState<Any?>,
    private val detailState: MutableState<Any?>,
    private val kind: Int,
) : Function1<Any?, Unit> {
    override fun invoke(s: Any?) {
        when (kind) {
            0 -> {
                val progress = s as Float
                // Only the two ends act: 0 clears the description and sets the flag false, 1 sets
                // it true, and a value such as 0.5 leaves both unchanged.
                if (progress == 0.0f) {
                    descriptionState.value = null
                    detailState.value = false
                } else if (progress == 1.0f) {
                    detailState.value = true
                }
            }
            else -> {
                val state = s as OfferUiState
                descriptionState.value = state.description
                detailState.value = state.premiumContent
            }
        }
    }
}
