/*
 * Builds the live player screen's presenter the first time inject is called and stores it on the
 * activity. It takes the app event service and the other shared services from the parent of the
 * component returned by generatedComponent, and it creates the default, IO and main coroutine
 * dispatchers. An audience service is created only when an audience repository is bound. The
 * injected2 flag makes every later inject call do nothing. The code casts the activity to
 * LivePlayerActivity, so a subclass of any other type fails with a ClassCastException on the first
 * call.
 */
package app.dispatch3

import android.app.Activity
import app.config.AppConfig
import app.di.ActivityComponent
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineDispatcher
import net.soldenia.androidtv.ui.player.LivePlayerActivity
import net.soldenia.androidtv.ui.player.PlayerActivity2
import net.soldenia.core.repository.FbxAudienceRepositoryV1
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.repository.di.DispatchersModule_ProvideDefaultDispatcherFactory
import net.soldenia.core.repository.di.DispatchersModule_ProvideIoDispatcherFactory
import net.soldenia.core.repository.di.DispatchersModule_ProvideMainDispatcherFactory
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.services.FbxAudienceService
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.event.AppEventService
import net.soldenia.core.services.player.v2.ads.AntiAdSkippingHandler

abstract class LivePlayerActivityBase : PlayerActivity2() {
    /**
     * Set before any dependency is resolved, so a second inject call returns at once even if the
     * first one threw part way through.
     */
    var injected2 = false

    /**
     * Final so that subclasses cannot skip this wiring. It must run before anything reads
     * appEventService or presenter on the activity.
     */
    final override fun inject() {
        if (!injected2) {
            injected2 = true
            val injector = generatedComponent() as LivePlayerActivityInjector
            // This same instance also gets the presenter at the end of the method.
            val liveActivity: LivePlayerActivity = this as LivePlayerActivity
            val entryPoint: ActivityComponent = injector as ActivityComponent
            val parentComponent = entryPoint.parent
            liveActivity.appEventService = parentComponent.appEventServiceProvider.get() as AppEventService
            // The activity handed to the presenter comes from the component, not from this,
            // although both are cast to the same type.
            val activity: Activity = entryPoint.activity
            val playerActivity = activity as LivePlayerActivity
            // Each of the three dispatchers is fetched once here and passed to the presenter,
            // which switches between them for background work and screen updates.
            val defaultDispatcher: CoroutineDispatcher = DispatchersModule_ProvideDefaultDispatcherFactory.provideDefaultDispatcher()
            val ioDispatcher: CoroutineDispatcher = DispatchersModule_ProvideIoDispatcherFactory.provideIoDispatcher()
            val mainDispatcher: CoroutineDispatcher = DispatchersModule_ProvideMainDispatcherFactory.provideMainDispatcher()
            val userRepository = parentComponent.lazyBinding4.get() as UserRepository
            val channelEpgService = parentComponent.channelEpgServiceProvider.get() as ChannelEpgService
            // Only its lifecycleScope is used, so audience reporting runs on the activity's
            // lifecycle.
            val activity2 = entryPoint.activity as LivePlayerActivity
            // With no audience repository bound, no audience service is created and the presenter receives
            // null.
            val audienceRepository = entryPoint.audienceRepositoryProvider.get() as FbxAudienceRepositoryV1?
            val fbxAudienceService = audienceRepository?.let { repository ->
                FbxAudienceService(
                    coroutineScope = activity2.lifecycleScope,
                    fbxAudienceRepository = repository,
                    model = "${AppConfig.platformName}-${AppConfig.appVersionCode}",
                )
            }
            // The presenter passes the shared preferences, EPG service and user repository on to
            // its own source URL provider.
            val sharedPrefService = parentComponent.sharedPrefServiceProvider.get() as SharedPrefService
            val antiAdSkippingHandler = parentComponent.lazyBinding7.get() as AntiAdSkippingHandler
            // Built last because it needs every dependency above. Assigning it replaces any
            // presenter the activity already held.
            liveActivity.presenter = LivePlayerPresenter(
                activity = playerActivity,
                defaultDispatcher = defaultDispatcher,
                ioDispatcher = ioDispatcher,
                mainDispatcher = mainDispatcher,
                channelEpgService = channelEpgService,
                audienceService = fbxAudienceService,
                sharedPrefService = sharedPrefService,
                userRepository = userRepository,
                antiAdSkippingHandler = antiAdSkippingHandler,
            )
        }
    }
}
