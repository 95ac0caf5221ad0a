package app.api

import kotlinx.coroutines.CoroutineScope
import net.soldenia.core.repository.ProvisioningRepository

class ProvisioningRequest(private val deviceId:String): suspend (CoroutineScope) -> Any? {
    /**
     * The scope argument is unused; it only matches the function type.
     */
    override suspend operator fun invoke(scope: CoroutineScope): Any? {
        return  ProvisioningRepository.getProvisioning(deviceId)
    }

}
