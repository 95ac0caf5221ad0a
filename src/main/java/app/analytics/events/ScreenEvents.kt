/*
 * Holds fixed analytics screen keys: each enum has a single constant and each object one constant
 * key, so every type maps to exactly one string.
 */
package app.analytics.events

/** The EPG's time lines. */
enum class EpgNow(override val key: String) : EventKey { EPG_NOW("epg_now") }

/**
 * Each guide time slot is its own one-constant enum rather than a second constant of EpgNow, so
 * callers choose a slot by its type.
 */
enum class EpgMorning(override val key: String) : EventKey { EPG_MORNING("epg_morning") }

enum class EpgAfternoon(override val key: String) : EventKey { EPG_AFTERNOON("epg_afternoon") }

enum class EpgLateAfternoon(override val key: String) : EventKey { EPG_LATE_AFTERNOON("epg_late_afternoon") }

enum class EpgAccessPrimeTime(override val key: String) : EventKey { EPG_ACCESS_PRIME_TIME("epg_access_prime_time") }

enum class EpgEvening(override val key: String) : EventKey { EPG_EVENING("epg_evening") }

/** The home screen. */
enum class ForYou(override val key: String) : EventKey { FOR_YOU("for_you") }

/** The channels grids, by tab. */
object AllChannels : EventKey {
    override val key = "channels_all"
}

object IncludedChannels : EventKey {
    override val key = "channels_included"
}

object FavoriteChannelsEventKey : EventKey {
    override val key = "channels_favorites"
}
