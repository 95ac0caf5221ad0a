/*
 * Reacts to network changes by passing the new type to the quality helper and recording native
 * IPv6 for the media interceptor.
 */
package net.soldenia.core.services.player

import net.soldenia.core.services.NetworkService

class NetworkChangeListener : NetworkService.NetworkCallback {
    override fun onNetworkChanged(networkType: NetworkService.NetworkType, isNativeIpv6: Boolean) {
        IExoPlayer.logInfo("onNetworkChanged: networkType = ${networkType.connectionType}, isNativeIpv6 = $isNativeIpv6")
        IExoPlayer.playerQualityHelper?.run {
            // The type is stored before maxContentQuality runs, so the helper sees the new value.
            this.networkType = networkType
            maxContentQuality(networkType = networkType)
        }
        // Runs even when there is no quality helper.
        IExoPlayer.mediaIpInterceptor.isCurrentConnectionNativeIpv6 = isNativeIpv6
    }
}
