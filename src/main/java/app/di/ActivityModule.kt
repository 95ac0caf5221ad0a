package app.di

/** Module instance that each [ActivityComponent] is created with; it holds no bindings of its own. */
class ActivityModule
