package app.base

/** A screen that names itself to analytics: app.ui.base.NavigationHost under the name its users import. */
typealias NavigationScreen = app.ui.base.NavigationHost
