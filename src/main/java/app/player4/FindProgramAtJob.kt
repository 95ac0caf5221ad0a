/*
 * Asks the EPG service for the program at a position on the entered channel number.
 */
package app.player4

import net.soldenia.core.model.ProgramData

internal suspend fun findProgramAtJob(
    viewModel: LivePlayerViewModel,
    currentPlayerPosition: Long,
    tempNumberInput: Int,
): ProgramData? {
    return viewModel.epgService.findProgramAt(currentPlayerPosition, tempNumberInput)
}
