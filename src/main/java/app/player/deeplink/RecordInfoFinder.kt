/*
 * Looks up one record by id across every group of the user's record list. A null list, null group
 * entries or no match give a successful null; any Exception from the repository becomes a failed
 * Result.
 */
package app.player.deeplink

import net.soldenia.core.repository.model.RecordInfo

class RecordInfoFinder(private val viewModel: PlayerDeeplinkViewModel, private val recordId: String) {
    suspend fun find(): Result<RecordInfo?> {
        try {
            var record: RecordInfo? = null
            val groups = viewModel.userRepository.getRecordList()
            if (groups != null) {
                // Every group is scanned; a later match replaces an earlier one.
                for (group in groups) {
                    val entries = group.entries
                    if (entries != null) {
                        // Only the first matching entry per group counts; entries without a record
                        // never match.
                        val match = entries.firstOrNull { it.record?.id == recordId }
                        if (match != null) {
                            record = match.record
                        }
                    }
                }
            }

            return Result.success(record)
        } catch (e: Exception) {
            return Result.failure(e)
        }
    }
}
