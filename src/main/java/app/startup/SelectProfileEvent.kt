package app.startup

import app.events.Event
import net.soldenia.core.repository.model.Profile

/**
 * Holds a snapshot of the profile list taken when the event was posted.
 */
data class SelectProfile(val profiles: List<Profile>) : Event()
