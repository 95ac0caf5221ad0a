/*
 * Carries an ApiException as a RecordingAction, so the failure details travel with it.
 */
package recording

import net.soldenia.core.repository.ApiException

data class NpvrDenied(val apiException: ApiException) : RecordingAction
