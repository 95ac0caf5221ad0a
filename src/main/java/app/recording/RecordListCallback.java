/*
 * Receives RecordingFragmentData items one at a time, a RecordQuota, or an error made of an
 * ApiException and a raw List.
 */
package app.recording;

import java.util.List;

import net.soldenia.core.repository.ApiException;
import net.soldenia.core.repository.model.RecordQuota;

public interface RecordListCallback {
  void onItem(RecordingFragmentData item);

  void onListError(ApiException schedulesError, List recordError);

  void onQuota(RecordQuota recordQuota);
}
