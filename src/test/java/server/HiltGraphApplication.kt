package server

import android.app.Application
import app.di.AppComponent
import app.launch.ParentComponent
import dagger.hilt.android.internal.managers.ApplicationComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/**
 * An application that hands the app's own DI graph (AppComponent, as BaseApplication builds it) to the Hilt activities a
 * test starts, without the rest of the app's start-up.
 */
class HiltGraphApplication : Application(), GeneratedComponentManager<Any> {
    private val components = ApplicationComponentManager { AppComponent(ParentComponent(this)) }

    override fun generatedComponent(): Any = components.generatedComponent()
}
