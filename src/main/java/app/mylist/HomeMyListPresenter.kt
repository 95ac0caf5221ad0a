package app.mylist

import net.soldenia.core.repository.model.Record

/** The my-list tab's presenter (MyListFragment, RecordQuotaLoader, DeleteSuggestionDisplay): [CacheRepository]. */
typealias HomeMyListPresenter = CacheRepository

/** A recording offered for deletion: the [Record] that UserRepository.getOldRecordings gives. */
typealias OldRecording = Record
