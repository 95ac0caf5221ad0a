package app.ui.base

/**
 * The analytics fragment under the name the EPG day menu extends: it logs the screen its
 * NavigationHost key names on every resume.
 */
typealias MultiVisibilityFragment = AnalyticsFragment
