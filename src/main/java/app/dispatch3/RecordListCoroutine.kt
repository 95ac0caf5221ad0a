/*
 * Flattens all record lists' entries into one list inside a Result. Null entries count as empty,
 * and a null record list gives success holding null.
 */
package app.dispatch3

import net.soldenia.core.repository.UserRepository

suspend fun PlaybackPlayerPresenter.recordList() =
    try {
        Result.success(UserRepository.getRecordList()?.flatMap { it.entries.orEmpty() })
    } catch (e: Exception) {
        Result.failure(e)
    }
