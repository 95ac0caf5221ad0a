/*
 * Reports a RecordQuota on success or an ApiException on failure.
 */
package app.recording;

import net.soldenia.core.repository.ApiException;
import net.soldenia.core.repository.model.RecordQuota;

public interface RecordQuotaCallback  {
	void onSuccess(RecordQuota recordQuota);
	void onError(ApiException error);
}
