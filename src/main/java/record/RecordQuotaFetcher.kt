package record

import net.soldenia.core.repository.UserRepository
import net.soldenia.core.repository.model.RecordQuota

/* Requests the user's record quota. */
internal suspend fun fetchRecordQuota(): RecordQuota? =
    UserRepository.getRecordQuota()
