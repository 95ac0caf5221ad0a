/*
 * Closes the profile selection activity as soon as the event flow emits anything.
 */
package app.profiles2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import net.soldenia.androidtv.ui.settings.profiles.profileselection.ProfileSelectionSettingsActivity

class ProfileSelectionCollector(private val profileSelectionEventFlow: Flow<*>, private val activity: ProfileSelectionSettingsActivity) {
    suspend operator fun invoke() {
        // The collection suspends until the flow completes or is cancelled, and each emission
        // calls finish whatever its value.
        profileSelectionEventFlow.collectLatest {
            activity.finish()
        }
    }
}
