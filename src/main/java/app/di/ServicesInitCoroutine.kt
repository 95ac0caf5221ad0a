/*
 * Wires the service singletons at startup: one ServicePlanProvider instance feeds several
 * services, a deep-link-formatting EPG provider built on it feeds SubscriptionService and
 * ChannelEpgService, and the channel EPG fetch starts only after its providers are registered.
 */
package app.di

import content.ContentFormatter
import contentprovider.TntChannelEpgProvider
import kotlinx.coroutines.CoroutineScope
import net.soldenia.androidtv.OqeeApplication
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.services.GlobalErrorService
import net.soldenia.core.services.InAppPurchaseOffersService
import net.soldenia.core.services.LivePackService
import net.soldenia.core.services.PortalService
import net.soldenia.core.services.RightsService
import net.soldenia.core.services.SubscriptionService
import net.soldenia.core.services.VodProviderService
import net.soldenia.core.services.providers.ServicePlanEpgProvider
import net.soldenia.core.services.providers.ServicePlanProvider

suspend fun CoroutineScope.initServices(application: OqeeApplication) {
    val servicePlanProvider = ServicePlanProvider()
    val servicePlanEpgProvider = ServicePlanEpgProvider(
        servicePlanProvider = servicePlanProvider,
        deeplinkHandler = ContentFormatter::formatDeepLink,
    )
    val tntChannelEpgProvider = TntChannelEpgProvider
    PortalService.init(servicePlanProvider)
    VodProviderService.init(servicePlanProvider)
    SubscriptionService.init(servicePlanEpgProvider)
    LivePackService.init(servicePlanProvider)
    // RightsService receives LivePackService, which is initialized on the line above.
    RightsService.init(servicePlanProvider, LivePackService)
    GlobalErrorService.init(
        analyticsService = application.appEventService,
    )
    // The shared-plan EPG provider and the TNT one are registered together before fetch runs with
    // the application context.
    ChannelEpgService.init(listOf(servicePlanEpgProvider, tntChannelEpgProvider))
    ChannelEpgService.fetch(context = application)
    InAppPurchaseOffersService.init(servicePlanProvider)
}
