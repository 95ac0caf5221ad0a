/*
 * Wraps ProvisioningRepository.getProvisioning for one device id as a suspend (CoroutineScope) ->
 * ByteArray? function that returns the provisioning bytes or null.
 */
package app.api

import kotlinx.coroutines.CoroutineScope
import net.soldenia.core.repository.ProvisioningRepository

class ProvisioningRequest(private val deviceId:String): suspend (CoroutineScope) -> ByteArray? {
    override suspend operator fun invoke(scope: CoroutineScope): ByteArray? {
        return  ProvisioningRepository.getProvisioning(deviceId)
    }

}
