/*
 * Fetches the user's record groups, turning any exception from the repository into a null result
 * instead of propagating it.
 */
package app.program2

import kotlinx.coroutines.CoroutineScope
import net.soldenia.core.repository.model.RecordsGroup

class RecordListLoader(
    private val viewModel: ProgramViewModel
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope): List<RecordsGroup>? {
        return try {
            viewModel.userRepository.getRecordList()
        } catch (e: Exception) {
            return null
        }
    }
}
