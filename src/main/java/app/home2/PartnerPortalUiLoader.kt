package app.home2

import app.core.misc.resolvePartnerResponse
import net.soldenia.core.repository.VodRepository
import net.soldenia.core.repository.model.VodPartnerResponse

/**
 * Works on the response alone and needs no view model state.
 */
internal suspend fun loadPartnerPortalUi(
    partnerResponse: VodPartnerResponse,
) = partnerResponse.resolvePartnerResponse()

/**
 * The partner's page [partnerId] (the id its portal opens with), its provider and rows resolved as
 * [loadPartnerPortalUi] does.
 */
internal suspend fun VodRepository.getPartnerResponse(partnerId: String) =
    getVodPartnerPortal(partnerId)?.let { loadPartnerPortalUi(it) }
