package net.soldenia.core.services

/**
 * State of a feature for the user: given by the login's feature flags (FLAG), forced on or off
 * locally, or set by a user choice (OPT_IN, LOCKED, SAFE_LOCKED).
 */
enum class FeatureStatus {
    FLAG,
    FORCED_ON,
    FORCED_OFF,
    OPT_IN,
    LOCKED,
    SAFE_LOCKED,
}
