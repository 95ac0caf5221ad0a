package app.di

import app.profile2.ProfileMenuFragmentInjector
import app.channel.ChannelListFragmentInjector
import app.screen.ScreenFragmentInjector
import androidx.fragment.app.Fragment
import app.channel.ChannelsComponent
import app.player.VodCatalogComponent
import channel.FavoriteChannelsEditComponent
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.Preconditions

/**
 * The component of one Hilt fragment, built by Hilt's FragmentComponentManager through its
 * activity's [ActivityComponent.fragmentComponentBuilder]. The fragments read the application
 * component's providers through [singletonImpl] and their view models come from the activity's
 * view-model components.
 */
class FragmentComponentImpl(
  @JvmField val singletonImpl: AppComponent,
  @JvmField val activityComponent: ActivityComponent,
  @JvmField val fragment: Fragment
) : FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent,
    VodCatalogComponent, ChannelsComponent, FavoriteChannelsEditComponent, ScreenFragmentInjector,
    ChannelListFragmentInjector, ProfileMenuFragmentInjector {

  override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
      DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
          ViewModelComponent.viewModelKeys(),
          ViewModelComponent.Builder(singletonImpl, activityComponent.activityModule))

  /** Builds the component of one fragment of the activity. */
  class Builder(private val activityComponent: ActivityComponent) : FragmentComponentBuilder {
    private var fragment: Fragment? = null

    override fun fragment(fragment: Fragment): Builder {
      this.fragment = Preconditions.checkNotNull(fragment)
      return this
    }

    override fun build(): FragmentComponentImpl {
      Preconditions.checkBuilderRequirement(fragment, Fragment::class.java)
      return FragmentComponentImpl(activityComponent.parent, activityComponent, fragment!!)
    }
  }
}
