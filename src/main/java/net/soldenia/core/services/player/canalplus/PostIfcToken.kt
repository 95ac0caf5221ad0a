package net.soldenia.core.services.player.canalplus

import net.soldenia.core.repository.UserRepository

/**
 * Fetch and return the IFC token for the given nonce
 * @return ifc token, or an empty string when none is returned
 */
internal suspend fun postIfcToken(nonce: String) = UserRepository.postCanalIfcToken(nonce).orEmpty()
