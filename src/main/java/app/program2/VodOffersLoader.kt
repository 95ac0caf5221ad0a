/*
 * For a Vod2 item, emits a ShowError event with the no-operators purchase message on the view
 * model's event flow. Any other item emits nothing.
 */
package app.program2

import app.events.ShowError
import app.program.ProgramItem
import app.program.Vod2
import app.ui.model.StrResource
import net.soldenia.androidtv.R
import net.soldenia.core.repository.model.VodOffer

internal class VodOffersLoader(
    private val item: ProgramItem,
    private val viewModel: MultiProgramViewModel
) {

    suspend fun load() {
        val programItem = this.item
        if (programItem is Vod2) {
            // The gathered offers are not used: the error event is always emitted.
            programItem.vodItem.offerGroups?.let { offerGroups ->
                val offerList = ArrayList<VodOffer>()
                // A group with null offers adds nothing to the list.
                offerGroups.forEach { offerGroup ->
                    offerList.addAll(offerGroup.offers ?: emptyList())
                }
            }
            // The message is given as a string resource ID, not as resolved text.
            val emitEvent = ShowError(
                errorMessage = StrResource(R.string.buy_vod_error_no_operators)
            )
            viewModel._eventFlow.emit(emitEvent)
        }
    }
}
