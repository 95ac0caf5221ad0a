package server

import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.services.LivePackService
import net.soldenia.core.services.PortalService
import net.soldenia.core.services.RightsService
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.providers.ServicePlanEpgProvider
import net.soldenia.core.services.providers.ServicePlanProvider
import org.robolectric.RuntimeEnvironment

/**
 * Signs in on the shared stand-in with the account's recording feature, and loads its channels, rights and guide into
 * the app's channel service, as the app's start-up does (initServices).
 */
suspend fun loadChannelsFromStandIn() {
    signInOnStandIn()
    SharedPrefService.writeFeatureList(listOf("npvr"))
    val plan = ServicePlanProvider()
    PortalService.init(plan)
    LivePackService.init(plan)
    RightsService.init(plan, LivePackService)
    ChannelEpgService.init(listOf(ServicePlanEpgProvider(servicePlanProvider = plan)))
    ChannelEpgService.fetch(RuntimeEnvironment.getApplication())
}
