/*
 * Collects the activity's events and hands each one to its tunneling handler; collectLatest
 * cancels a handler still running when a newer event arrives.
 */
package settings

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.collectLatest
import net.soldenia.androidtv.ui.settings.television.TunnelingSettingsActivity

internal suspend fun TunnelingSettingsCollector(
    event: SharedFlow<*>,
    TunnelingSettingsActivity: TunnelingSettingsActivity
) {
    event.collectLatest(handleTunnelingSettings(TunnelingSettingsActivity))
}
