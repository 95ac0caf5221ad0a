package app.di

import components.ComponentBase
import net.soldenia.core.services.event.AppEventService

/** The application component's entry point: the app-wide event service. */
abstract class TaskListener : ComponentBase {
    abstract fun appEventService(): AppEventService
}
