/*
 * Start-up destination; navigateTo posts it with a snapshot copy of profiles.
 */
package app.startup

import net.soldenia.core.repository.model.Profile

data class SelectProfileEvent(val profiles: List<Profile>) : StartupDestination()
