/*
 * Loads the user's record list and turns any failure into null.
 */
package app.program2

import net.soldenia.core.repository.model.RecordsGroup

internal suspend fun MultiProgramViewModel.fetchRecordList(): List<RecordsGroup>? = try {
    userRepository.getRecordList()
} catch (_: Exception) {
    null
}
