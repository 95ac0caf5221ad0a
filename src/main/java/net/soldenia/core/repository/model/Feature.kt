/*
 * Lists feature flags. fromString uppercases its input before matching a constant name and returns
 * null when none matches.
 */
package net.soldenia.core.repository.model

enum class Feature {
    MY_LIST,
    OQEE_CINE_ONLY,
    NPVR,
    SUBSCRIPTION,
    LIVE_AD_REPLACEMENT,
    ANTI_AD_SKIPPING,
    FAST,
    PLAYER_V2,
    CANAL_PLUS_PLAYER;

    companion object {
        fun fromString(feature: String): Feature? =
            Feature.entries.find { it.name == feature.uppercase() }
    }
}
