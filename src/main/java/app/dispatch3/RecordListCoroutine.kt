package app.dispatch3

suspend fun PlaybackPlayerPresenter.recordList() =
    try {
        // Flattens every record's entries. A null list yields success(null).
        Result.success(lazyState.value.getRecordList()?.flatMap { it.entries.orEmpty() })
    } catch (e: Exception) {
        Result.failure(e)
    }
