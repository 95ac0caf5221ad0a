package app.callbacks

import android.net.Uri

/**
 * A channel of the DVB input as the DVB test screen lists it: its display [number], [name] and the
 * [uri] the TV view tunes to. The channel spinner shows [toString].
 */
class DvbChannel {
    var name: String? = null
    var number: Int = 0
    lateinit var uri: Uri

    override fun toString(): String = "$number $name"
}
