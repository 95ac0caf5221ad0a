package app.di

/** The activity-retained component that each [ActivityComponent] is created with, under ActivityComponent's name for it. */
typealias ActivityModule = ParentComponent
