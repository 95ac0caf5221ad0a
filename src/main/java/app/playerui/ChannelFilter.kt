package app.playerui

/** Which channels the live player zaps through: all of them, the included ones, or the favourites. */
enum class ChannelFilter {
    ALL,
    INCLUDED,
    FAVORITE,
}
