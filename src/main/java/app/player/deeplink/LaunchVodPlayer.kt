/*
 * Deeplink action carrying the playback data used to start VOD playback.
 */
package app.player.deeplink

import app.playback.PlaybackPlayerData

data class LaunchVodPlayer(val data: PlaybackPlayerData) : DeeplinkAction()
