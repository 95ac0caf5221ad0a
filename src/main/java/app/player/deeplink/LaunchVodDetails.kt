/*
 * Deeplink action carrying the VOD item whose details page opens.
 */
package app.player.deeplink

import app.vod.VodItem2

data class LaunchVodDetails(val vodDetails: VodItem2) : DeeplinkAction()
