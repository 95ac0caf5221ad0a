package app.di

import app.callbacks.MoreInformationComponent
import app.home.VodDetailsComponent
import app.inapppurchase.FreeTvPurchaseComponent
import app.inapppurchase.InAppPurchaseComponent
import app.login.LoginComponent
import app.login.LoginErrorComponent
import app.newsletter.NewsletterComponent
import app.player.deeplink.PlayerDeeplinkComponent
import app.player2.PlayerComponentMarker
import replay.collection.ReplayCollectionComponent
import android.app.Activity
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import base.BaseActivityComponentBinder
import binders.FragmentBinder
import binders.ScreenBinder
import callbacks.CallbackHost
import collection.CollectionHost
import components.ComponentBase
import deeplink.DeeplinkHost
import delete.DeleteHost
import dispatch.BadgeSectionArgs
import dispatch.DispatchHost
import drmsecurity.DrmSecurityReason
import entrypoints.ActivityMarker
import entrypoints.ViewModelHolder
import errors.ErrorReceiver
import events.EventHost
import extras.ExtraHost
import home.HomeHost
import inapppurchase.PurchaseHost
import inapppurchase.PurchaseListener
import app.badge2.ComposeLambdaDispatcher
import app.dispatch3.LivePlayerActivityInjector
import login.LoginHost
import login.LoginHost2
import login.LoginHost3
import app.main.ActivityComponentMarker
import com.google.common.collect.ImmutableMap
import dagger.internal.LazyClassKeyMap
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.builders.ViewComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import net.soldenia.core.repository.di.DispatchersModule_ProvideDefaultDispatcherFactory
import net.soldenia.core.services.ParentalTokenService
import newsletter.NewsletterHost
import newsletteroptin.NewsletterHost2
import options.Settings2Host
import app.drm.ParentalFragment
import app.parental.ParentalViewModel
import app.parental.ParentalTokenResultCallback
import playerevents.Player2Listener
import preferences.SettingsHost2
import preferences.SettingsHost3
import profile.ProfileHost
import profiles.ProfilesHost
import profileselect.ProfileSelectHost
import app.program2.PageStateListener
import program.ProgramHost
import dagger.internal.DoubleCheck
import dagger.internal.Provider
import replaydetails.ReplayDetailsHost
import selection.SelectionHost
import serverurl.ServerUrlHost
import settings.SettingsHost
import startup.StartupHost
import subscription.SubscriptionHost
import tasks.TasksHost
import vodgroup.VodGroupHost

/**
 * Component of a single activity; its activity-scoped bindings are built by [SwitchingProvider].
 */
public class ActivityComponent(
  @JvmField public val parent: AppComponent,
  public val activityModule: ActivityModule,
  public val activity: Activity
) : ActivityMarker, ViewModelHolder, FragmentBinder, ScreenBinder, ComponentBase,
    BaseActivityComponentBinder, CallbackHost, ErrorReceiver, PurchaseHost, PurchaseListener,
    ActivityComponentMarker, DeleteHost, DispatchHost, BadgeSectionArgs, DeeplinkHost, SelectionHost,
    Player2Listener, PageStateListener, ProgramHost, ReplayDetailsHost, CollectionHost, SettingsHost,
    ServerUrlHost, Settings2Host, NewsletterHost, ProfileHost, ProfilesHost, TasksHost, EventHost,
    SubscriptionHost, SettingsHost2, SettingsHost3, StartupHost, LoginHost, LoginHost2, LoginHost3,
    NewsletterHost2, ProfileSelectHost, ExtraHost, HomeHost, VodGroupHost, DrmSecurityReason,
    LivePlayerActivityInjector, MoreInformationComponent, VodDetailsComponent, FreeTvPurchaseComponent,
    InAppPurchaseComponent, LoginComponent, LoginErrorComponent, PlayerDeeplinkComponent, PlayerComponentMarker,
    ReplayCollectionComponent, NewsletterComponent, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint {
  public val `self`: ActivityComponent = this

  /**
   * Declared first because the repository branch (group 0, id 0) reads this field when it runs, so
   * the field has to be set before the repository is requested.
   */
  public val audienceWebSocketProvider: Provider<Any?> =
      DoubleCheck.provider(SwitchingProvider(this, 1, 0))

  /**
   * Resolved lazily through the wrapper, so nothing is built until get() is first called.
   */
  public val audienceRepositoryProvider: Provider<Any?> =
      DoubleCheck.provider(SwitchingProvider(this, 0, 0))

  /**
   * Builds a new map on every access; the expected size of 39 matches the 39 entries put below,
   * and each entry maps to true.
   */
  public val keepSet: Map<Class<*>, Boolean>
    get() {
      // builderWithExpectedSize rejects a negative expected size.
      val mapBuilder = ImmutableMap.builderWithExpectedSize<String, Boolean>(39)
      mapBuilder.put("gd.c", true)
      mapBuilder.put("Oc.o", true)
      mapBuilder.put("Wc.f", true)
      mapBuilder.put("Zb.k", true)
      mapBuilder.put("cc.i", true)
      mapBuilder.put("cc.G", true)
      mapBuilder.put("Hd.i", true)
      mapBuilder.put("Ue.h", true)
      mapBuilder.put("Hc.g", true)
      mapBuilder.put("Uc.g", true)
      mapBuilder.put("tc.q", true)
      mapBuilder.put("Nd.p", true)
      mapBuilder.put("Nd.z", true)
      mapBuilder.put("Nd.C", true)
      mapBuilder.put("Tc.q", true)
      mapBuilder.put("Yc.K", true)
      mapBuilder.put("Ve.i", true)
      mapBuilder.put("Qd.g", true)
      mapBuilder.put("le.e", true)
      mapBuilder.put("Ec.t", true)
      mapBuilder.put("Rc.v", true)
      mapBuilder.put("Kc.z", true)
      mapBuilder.put("Ne.a0", true)
      mapBuilder.put("xd.w", true)
      mapBuilder.put("We.a", true)
      mapBuilder.put("vd.g", true)
      mapBuilder.put("Yc.c0", true)
      mapBuilder.put("Wc.j", true)
      mapBuilder.put("Cd.h", true)
      mapBuilder.put("ed.p", true)
      mapBuilder.put("me.i", true)
      mapBuilder.put("Wc.L", true)
      mapBuilder.put("Yd.q", true)
      mapBuilder.put("nd.n", true)
      mapBuilder.put("Ed.e", true)
      mapBuilder.put("Fd.p", true)
      mapBuilder.put("Hd.o", true)
      mapBuilder.put("ie.o", true)
      mapBuilder.put("le.J", true)
      val map: Map<String, Boolean> = mapBuilder.build()
      return LazyClassKeyMap.of(map)
    }

  /**
   * Each access creates a new fragment and registers two new result launchers, so callers should
   * read this once per fragment instance.
   */
  public val parentalFragment: ParentalFragment
    get() {
      // The token handler runs on the default dispatcher, fetched here for this fragment only.
      val defaultDispatcher =
          DispatchersModule_ProvideDefaultDispatcherFactory.provideDefaultDispatcher()
      val parentalTokenService = parent.parentalTokenServiceProvider.get() as ParentalTokenService
      val context = activity
      val callback = ComposeLambdaDispatcher(6)
      val fragment = ParentalFragment()
      fragment.hostContext = context
      fragment.callback = callback
      // registerForActivityResult on an AndroidX ComponentActivity throws IllegalStateException
      // once the activity has reached STARTED, so this getter must run before that point.
      fragment.primaryLauncher =
          fragment
              .componentActivity()
              .registerForActivityResult(StartActivityForResult(), ParentalTokenResultCallback(fragment, 0))
      fragment.tokenHandler = ParentalViewModel(defaultDispatcher, parentalTokenService)
      // Uses the same contract as the primary launcher; only the callback index differs, 1 instead
      // of 0.
      fragment.secondaryLauncher =
          fragment
              .componentActivity()
              .registerForActivityResult(StartActivityForResult(), ParentalTokenResultCallback(fragment, 1))
      return fragment
    }

  /**
   * Hilt's view-model factory of this activity: the view models that [ViewModelComponent] builds,
   * each in a component that shares this activity's retained component.
   */
  override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
      DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
          ViewModelComponent.viewModelKeys(), ViewModelComponent.Builder(parent, activityModule))

  /** The keys and builder that `hiltViewModel()` reads through Hilt's view-model factory of this activity. */
  override fun getViewModelKeys(): Map<Class<*>, Boolean> = ViewModelComponent.viewModelKeys()

  override fun getViewModelComponentBuilder(): ViewModelComponentBuilder = ViewModelComponent.Builder(parent, activityModule)

  override fun fragmentComponentBuilder(): FragmentComponentBuilder = FragmentComponentImpl.Builder(this)

  /** The views that inject themselves (LiveLineView) get this activity's component. */
  override fun viewComponentBuilder(): ViewComponentBuilder = ViewComponentImpl.Builder(this)
}
