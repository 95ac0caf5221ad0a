package playback

import media.DefaultMediaFilter
import media.LiveEdgeOffset
import media.OffsetFromLiveEdge

/** Start positions that a source selection seeks to. */
object SeekTarget {
    /** The live edge itself. */
    val LIVE: DefaultMediaFilter = OffsetFromLiveEdge(LiveEdgeOffset(0L))
}
