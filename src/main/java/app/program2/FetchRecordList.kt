package app.program2

/**
 * Any exception becomes null, so callers get null rather than an empty list.
 */
internal suspend fun MultiProgramViewModel.fetchRecordList(): List<RecordEntity>? = try {
    userRepository.getRecordList()
} catch (_: Exception) {
    null
}
