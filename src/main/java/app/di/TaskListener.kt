package app.di

import components.ComponentBase
import net.soldenia.core.services.event.AppEventService

/**
 * The application component's type: Hilt's entry points of the application (retained activity,
 * service and fragment-context builders, the repositories' event service).
 */
abstract class TaskListener : ApplicationEntryPoint(), ComponentBase {
    abstract override fun appEventService(): AppEventService
}
