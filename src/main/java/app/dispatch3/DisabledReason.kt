package app.dispatch3

/** Why a player action is off (DisabledState): the channel's config, or a replacement ad that plays. */
enum class DisabledReason {
    CONFIG,
    AD_REPLACEMENT,
}

