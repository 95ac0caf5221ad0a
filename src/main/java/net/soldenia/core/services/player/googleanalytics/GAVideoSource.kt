/*
 * Where playback was started from; each constant carries the text sent as the "source" property.
 * GAVideoStatsManager copies its current value into an event only when that event is first
 * created.
 */
package net.soldenia.core.services.player.googleanalytics

enum class GAVideoSource(val value: String) {
    USER_HOME("userhome"),
    REPLAY("replay"),
    SEARCH("search"),
    SUGGESTED("suggested_channels"),
    CHANNEL_LIST("channels_list"),
    CHANNEL_LIST_FAVORITE("channels_list_favorites"),
    CHANNEL_LIST_INCLUDED("channels_list_included"),
    CHANNEL_LIST_PLAYER("channels_list_player"),
    CHANNEL_LIST_FAVORITE_PLAYER("channels_list_favorites_player"),
    RECORDS("records"),
    RESUMABLE("restart_with_profile"),
    REMOTE_CHANNEL_BUTTONS("remote_channel_buttons"),
    REMOTE_DIGITS("remote_digits"),
    DEEPLINK("deeplink"),
    EPG("epg"),
    VOD("vod"),
    MOSAIC_ZAP("mosaic_zap")
}
