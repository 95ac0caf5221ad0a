/*
 * Wires Hilt's activity-retained scope in two steps: a Builder turns the application component and
 * a saved-state holder into a ParentComponent, and its activityComponentBuilder then hands out an
 * ActivityBuilder for each activity instance. Every ActivityComponent built this way gets this
 * same retained component as its parent, so what it holds is shared across them.
 */
package app.di

import android.app.Activity
import dagger.hilt.android.ActivityRetainedLifecycle
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.Preconditions

/**
 * The activity-retained component: one per activity across configuration changes, built by
 * Hilt's ActivityRetainedComponentManager through [AppComponent.retainedComponentBuilder]. It
 * builds the [ActivityComponent] of each activity instance, and the [ViewModelComponent]s share it.
 */
class ParentComponent(
  @JvmField val appComponent: AppComponent,
  @JvmField val savedStateHandleHolder: SavedStateHandleHolder
) : ActivityRetainedComponent,
    ActivityComponentManager.ActivityComponentBuilderEntryPoint,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
    GeneratedComponent {
  /**
   * One lifecycle object per retained component, created with it, so whatever is attached to it
   * belongs to this component rather than to one activity.
   */
  private val lifecycle = RetainedLifecycleImpl()

  /**
   * Always returns the same instance created above, never a new one.
   */
  override fun getActivityRetainedLifecycle(): ActivityRetainedLifecycle = lifecycle

  /**
   * A fresh builder on each call, so two activities never share a pending builder's state.
   */
  override fun activityComponentBuilder(): ActivityComponentBuilder = ActivityBuilder(this)

  /** Builds the retained component of one activity for the application component. */
  class Builder(private val appComponent: AppComponent) : ActivityRetainedComponentBuilder {
    // Null until savedStateHandleHolder is called; build cannot succeed before then.
    private var holder: SavedStateHandleHolder? = null

    override fun savedStateHandleHolder(savedStateHandleHolder: SavedStateHandleHolder): Builder {
      // A null argument throws NullPointerException at once instead of surfacing later in build.
      holder = Preconditions.checkNotNull(savedStateHandleHolder)
      return this
    }

    override fun build(): ParentComponent {
      // Throws IllegalStateException naming SavedStateHandleHolder when the holder was never set,
      // which is why the !! below cannot fail.
      Preconditions.checkBuilderRequirement(holder, SavedStateHandleHolder::class.java)
      return ParentComponent(appComponent, holder!!)
    }
  }

  /** Builds the component of one activity instance. */
  class ActivityBuilder(private val retainedComponent: ParentComponent) : ActivityComponentBuilder {
    /**
     * Null until activity is called; build refuses to run without it.
     */
    private var activity: Activity? = null

    override fun activity(activity: Activity): ActivityBuilder {
      this.activity = Preconditions.checkNotNull(activity)
      return this
    }

    override fun build(): ActivityComponent {
      Preconditions.checkBuilderRequirement(activity, Activity::class.java)
      // Both parents of the new ActivityComponent come from this retained component, so the
      // activity and its retained scope always sit on the same application graph.
      return ActivityComponent(retainedComponent.appComponent, retainedComponent, activity!!)
    }
  }
}
