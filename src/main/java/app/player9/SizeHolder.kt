package app.player9

import app.geometry.Size

/** Gives the track selection the size the video is laid out at. */
interface SizeHolder {
    val config: Config

    interface Config {
        /** The layout size and the largest video size worth selecting; null while not laid out. */
        val videoSizeBounds: Pair<Size, Size>?
    }
}
