/*
 * Asks NetworkService whether the device is online, passing along the player's IPv6 requirement.
 */
package net.soldenia.core.services.player

import net.soldenia.core.services.NetworkService

suspend fun checkOnlineForPlayer(): Boolean {
    return NetworkService.isOnline(IExoPlayer.requiresIPv6)
}
