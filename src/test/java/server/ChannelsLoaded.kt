package server

import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.services.LivePackService
import net.soldenia.core.services.PortalService
import net.soldenia.core.services.ProfilesService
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

/**
 * The app started on the tests' shared stand-in (its custom-server setting), signed in, its channels loaded, past its
 * first launch, with its first profile picked, as after the start's profile pick.
 */
suspend fun startSignedInOnSharedStandIn() {
    CustomServerSetting.write(SharedStandIn.server.url("/").toString())
    RuntimeEnvironment.getApplication()
    loadChannelsFromStandIn()
    SharedPrefService.writeFirstLaunch(false)
    SharedPrefService.writeCurrentProfile(ProfilesService.getProfilesList(true).first())
}
