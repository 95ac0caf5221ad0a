package entrypoints

import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.internal.GeneratedComponent

/** Hilt's activity component, which the app's activity component is. */
interface ActivityMarker : ActivityComponent, GeneratedComponent

/** Hands Hilt's view-model factory of the activity's view models to DefaultViewModelFactories. */
interface ViewModelHolder : DefaultViewModelFactories.ActivityEntryPoint
