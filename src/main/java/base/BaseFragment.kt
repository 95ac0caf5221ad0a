package base

/** The fragment base of the profile screens: the app's fragment that logs its screen views. */
typealias BaseFragment = app.ui.base.AnalyticsFragment
