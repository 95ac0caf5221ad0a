/*
 * Looks up the provider for a partner response; a null response passes a null id.
 */
package app.home2

import net.soldenia.core.repository.model.VodPartnerResponse

internal suspend fun VodViewModel.loadProviderById(
    partnerResponse: VodPartnerResponse?,
) = vodProviderService.getVodProviderById(
    partnerResponse?.providerId,
)
