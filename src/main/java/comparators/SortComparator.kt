package comparators

import android.view.View
import androidx.core.view.ViewCompat
import ads.scte35.AdsData
import app.ui.model.LockState
import media.AudioTrack
import media.FrenchLanguage
import media.SubtitleTrack
import app.scte35.ads.PlaylistData
import app.program.Program2
import app.program.ProgramItem
import app.program.Replay2
import app.program.Vod2
import net.soldenia.core.repository.model.VodFormat
import stream.StreamQuality
import java.lang.reflect.Method
import java.util.Comparator

/**
 * kind selects the ordering. Each branch casts both arguments to its own type, so a mismatched
 * element throws ClassCastException. (The libraries' own comparators that were merged into this
 * class, kinds 1, 2, 5-7, 9, 14, 16, 17, 22, 23 and 26, are left to those libraries. Kind 12, an
 * audio-track order over a sort key given nowhere, is built by no caller and left out too.)
 */
class SortComparator<T>(private val kind: Int) : Comparator<T> {

    companion object {
        /**
         * Kind 10 is ascending Long order.
         */
        val DEFAULT = SortComparator<Long>(10)
    }

    override fun compare(o1: T, o2: T): Int {
        return when (this.kind) {
            0 -> {
                val lhs = o1 as View
                val rhs = o2 as View
                val a = ViewCompat.getZ(lhs)
                val b = ViewCompat.getZ(rhs)
                // Descending by z: the view with the higher elevation sorts first.
                if (a > b) -1 else if (a < b) 1 else 0
            }
            3 -> {
                // Natural order; o1 must be Comparable with o2's type, and a null o1 throws.
                val first = o1 as Comparable<Any?>
                val second = o2
                first.compareTo(second)
            }
            4 -> compareValues((o1 as Method).name, (o2 as Method).name)
            8 -> compareValues(
                (o1 as Pair<*, *>).first as Int,
                (o2 as Pair<*, *>).first as Int
            )
            10 -> {
                val first = o1 as Long
                val second = o2 as Long
                first.compareTo(second)
            }
            // Operands are swapped, so the quality with the higher OTT bandwidth sorts first.
            11 -> compareValues(
                (o2 as StreamQuality).ottFlavor.bandwithBits,
                (o1 as StreamQuality).ottFlavor.bandwithBits
            )
            13 -> {
                val thisTrack = o1 as SubtitleTrack
                // The primary language is French (the app's own language; "auto" resolves to it).
                val lang = FrenchLanguage
                // Scores: primary language without accessibility flags 1, primary language with
                // them 2, any other language 3. Lower scores sort first.
                val thisLangScore = when {
                    thisTrack.language == lang -> if (!thisTrack.hasAccessibilityFlags) 1 else 2
                    else -> 3
                }
                val otherTrack = o2 as SubtitleTrack
                val otherLangScore = when {
                    otherTrack.language == lang -> if (!otherTrack.hasAccessibilityFlags) 1 else 2
                    else -> 3
                }
                compareValues(thisLangScore, otherLangScore)
            }
            15 -> {
                val thisItem = o1 as ProgramItem
                // Scores: unlocked replay 0, unlocked program available now 1, other replay 2,
                // other available program 3, Vod2 4, anything else 5. A null channel counts as not
                // unlocked.
                val thisScore = when {
                    thisItem is Replay2 && thisItem.channel?.lockState == LockState.UNLOCKED -> 0
                    thisItem is Program2 && thisItem.isAvailableNow() && thisItem.channel?.lockState == LockState.UNLOCKED -> 1
                    thisItem is Replay2 -> 2
                    thisItem is Program2 && thisItem.isAvailableNow() -> 3
                    thisItem is Vod2 -> 4
                    else -> 5
                }
                val otherItem = o2 as ProgramItem
                val otherScore = when {
                    otherItem is Replay2 && otherItem.channel?.lockState == LockState.UNLOCKED -> 0
                    otherItem is Program2 && otherItem.isAvailableNow() && otherItem.channel?.lockState == LockState.UNLOCKED -> 1
                    otherItem is Replay2 -> 2
                    otherItem is Program2 && otherItem.isAvailableNow() -> 3
                    otherItem is Vod2 -> 4
                    else -> 5
                }
                compareValues(thisScore, otherScore)
            }
            18 -> {
                val first = o1 as Comparable<Any?>
                val second = o2
                first.compareTo(second)
            }
            19 -> {
                val first = (o1 as PlaylistData).startTimeMs
                val second = (o2 as PlaylistData).startTimeMs
                compareValues(first, second)
            }
            // Keys are cast to Int; a non-Int key throws.
            20 -> compareValues(
                (o1 as Map.Entry<*, *>).key as Int,
                (o2 as Map.Entry<*, *>).key as Int
            )
            21 -> compareValues(
                (o1 as Map.Entry<*, *>).key as Int,
                (o2 as Map.Entry<*, *>).key as Int
            )
            // Ascending by top, so higher views on screen come first.
            24 -> (o1 as View).top - (o2 as View).top
            25 -> (o1 as IntArray)[0] - (o2 as IntArray)[0]
            27 -> (o1 as VodFormat).quality.compareTo((o2 as VodFormat).quality)
            // Any other kind orders AdsData by position.
            else -> compareValues((o1 as AdsData).startTimeMs, (o2 as AdsData).startTimeMs)
        }
    }
}
