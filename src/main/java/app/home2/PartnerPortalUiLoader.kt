package app.home2

import app.core.misc.resolvePartnerResponse
import net.soldenia.core.repository.model.VodPartnerResponse

/**
 * Works on the response alone and needs no view model state.
 */
internal suspend fun loadPartnerPortalUi(
    partnerResponse: VodPartnerResponse,
) = partnerResponse.resolvePartnerResponse()
