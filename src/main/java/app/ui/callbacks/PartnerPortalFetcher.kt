/*
 * Suspend wrapper that fetches partnerId's partner portal from VodRepository; it switches no
 * dispatcher and handles no errors itself.
 */
package app.ui.callbacks

import net.soldenia.core.repository.VodRepository
import net.soldenia.core.repository.model.VodPartnerResponse

class PartnerPortalFetcher(private val partnerId: String) {
    suspend fun fetch(): VodPartnerResponse? {
        return VodRepository.getVodPartnerPortal(partnerId)
    }
}
