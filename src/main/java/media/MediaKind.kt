package media

/**
 * Kind of a media item. Media3Player decides what it can play by this declaration order: OTT
 * video from any position, RASH (multicast) video only from its default start, images always,
 * TIF (tuner) video never, nor the MP4 (IPTV) and DVB video kinds that come after IMAGE.
 */
enum class MediaKind {
    VIDEO_OTT,
    VIDEO_RASH,
    VIDEO_TIF,
    IMAGE,
    VIDEO_MP4,
    VIDEO_DVB,
}
