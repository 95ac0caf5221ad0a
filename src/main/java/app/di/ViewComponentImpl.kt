package app.di

import di.CategoryPreviewEntryPoint
import preview.PreviewComponent
import android.view.View
import app.live2.LiveLineComponent
import dagger.hilt.android.components.ViewComponent
import dagger.hilt.android.internal.builders.ViewComponentBuilder
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.Preconditions
import net.soldenia.androidtv.ui.main.home.live.LiveLineView

/**
 * The component of one Hilt view, built by Hilt's ViewComponentManager through its activity's
 * [ActivityComponent.viewComponentBuilder].
 */
class ViewComponentImpl(
  @JvmField val activityComponent: ActivityComponent,
  @JvmField val view: View
) : ViewComponent, GeneratedComponent, LiveLineComponent, PreviewComponent, CategoryPreviewEntryPoint {

  /** The application graph, for the home's category preview. */
  override val appComponent: AppComponent get() = activityComponent.parent

  /** LiveLineView declares no injected field, so there is nothing to set. */
  override fun inject(view: LiveLineView) {}

  /** Builds the component of one view of the activity. */
  class Builder(private val activityComponent: ActivityComponent) : ViewComponentBuilder {
    private var view: View? = null

    override fun view(view: View): Builder {
      this.view = Preconditions.checkNotNull(view)
      return this
    }

    override fun build(): ViewComponentImpl {
      Preconditions.checkBuilderRequirement(view, View::class.java)
      return ViewComponentImpl(activityComponent, view!!)
    }
  }
}
