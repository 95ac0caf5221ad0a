/*
 * Forwards an event's type, category, action and program type to StatsManager's synchronous send.
 */
package app.stats.jobs

import net.soldenia.stats.EventType
import net.soldenia.stats.ProgramType
import net.soldenia.stats.StatsManager

internal suspend fun syncEventSender(
    eventType: EventType,
    category: String,
    action: String,
    programType: ProgramType
) {
    // The four other arguments are passed as null.
    StatsManager.synchronousEvent(eventType, category, action, null, null, programType, null, null)
}
