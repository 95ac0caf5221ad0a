/*
 * Fetches a VOD partner portal by id through the view model's repository.
 */
package app.home2

internal suspend fun VodViewModel.loadPartnerPortal(
    portalId: String,
) = vodRepository.getVodPartnerPortal(portalId)
