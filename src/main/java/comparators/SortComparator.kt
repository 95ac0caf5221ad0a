package comparators

import app.analytics.EventRecord
import android.view.View
import androidx.recyclerview.widget.z_2
import androidx.recyclerview.widget.o
import ads.scte35.AdsData
import callbacks.OrderedCallback
import app.ui.model.LockState
import com.google.android.gms.internal.measurement.I1_2
import entries.KeyedEntry
import logging.Logger2
import media.AudioTrack2
import media.DatabaseHelper
import media.SubtitleTrack
import ordering.RankedValue
import app.scte35.ads.PlaylistData as PlaylistW
import priority.PriorityItem
import app.program.Program2
import app.program.ProgramItem
import app.program.Replay2
import app.program.Vod2
import records.SortableRecord
import reflection.NamedMember
import sorting.IndexedItem
import sorting.KeyedItem
import spans.Span
import streams.StreamQuality
import tracks.TrackEntry
import tracks.TrackOption
import tuples.Pair2
import util.TrackUtils
import viewcompat.ViewCompatCache
import viewcompat.ViewElevation
import java.lang.reflect.Method
import java.util.Comparator

/**
 * kind selects the ordering. Each branch casts both arguments to its own type, so a mismatched
 * element throws ClassCastException.
 */
class SortComparator(private val kind: Int) : Comparator<Any?> {

    companion object {
        /**
         * Kind 10 is ascending Long order.
         */
        val DEFAULT = SortComparator(10)
    }

    override fun compare(o1: Any?, o2: Any?): Int {
        return when (this.kind) {
            0 -> {
                val lhs = o1 as View
                val rhs = o2 as View
                ViewCompatCache.views
                val a = ViewElevation.zOf(lhs)
                val b = ViewElevation.zOf(rhs)
                // Descending by z: the view with the higher elevation sorts first.
                if (a > b) -1 else if (a < b) 1 else 0
            }
            1 -> TrackUtils.compareValues((o1 as KeyedEntry).key, (o2 as KeyedEntry).key)
            2 -> Logger2.orderOf((o1 as EventRecord).data) -
                Logger2.orderOf((o2 as EventRecord).data)
            3 -> {
                // Natural order; o1 must be Comparable with o2's type, and a null o1 throws.
                val first = o1 as Comparable<Any?>
                val second = o2
                first.compareTo(second)
            }
            4 -> TrackUtils.compareValues((o1 as Method).name, (o2 as Method).name)
            5 -> TrackUtils.compareValues((o1 as NamedMember).name, (o2 as NamedMember).name)
            6 -> TrackOption.compareOrNull(o1 as TrackEntry, o2 as TrackEntry) ?: 0
            // Operands are swapped, so higher priority sorts first.
            7 -> (o2 as PriorityItem).priority() - (o1 as PriorityItem).priority()
            8 -> TrackUtils.compareValues(
                (o1 as Pair2<*, *>).first as Int,
                (o2 as Pair2<*, *>).first as Int
            )
            9 -> TrackUtils.compareValues((o1 as SortableRecord).key, (o2 as SortableRecord).key)
            10 -> {
                val first = o1 as Long
                val second = o2 as Long
                first.compareTo(second)
            }
            // Operands are swapped, so the higher level rank sorts first.
            11 -> TrackUtils.compareValues(
                (o2 as StreamQuality).level.rank,
                (o1 as StreamQuality).level.rank
            )
            12 -> TrackUtils.compareValues(I1_2.G(o1 as AudioTrack2), I1_2.G(o2 as AudioTrack2))
            13 -> {
                val thisTrack = o1 as SubtitleTrack
                val lang = DatabaseHelper.PRIMARY
                // Scores: primary language and not secondary 1, primary and secondary 2, any other
                // language 3. Lower scores sort first.
                val thisLangScore = when {
                    thisTrack.language == lang -> if (!thisTrack.isSecondary) 1 else 2
                    else -> 3
                }
                val otherTrack = o2 as SubtitleTrack
                val otherLangScore = when {
                    otherTrack.language == lang -> if (!otherTrack.isSecondary) 1 else 2
                    else -> 3
                }
                TrackUtils.compareValues(thisLangScore, otherLangScore)
            }
            14 -> TrackUtils.compareValues((o1 as OrderedCallback).order, (o2 as OrderedCallback).order)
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
                TrackUtils.compareValues(thisScore, otherScore)
            }
            16 -> (o1 as o).a - (o2 as o).a
            17 -> {
                val self = o1 as z_2
                val other = o2 as z_2
                // Order: non-null d before null d, then a true before false, then larger b first,
                // then smaller c first.
                val selfEquals = self.d == null
                val otherEquals = other.d == null
                if (selfEquals != otherEquals) {
                    if (self.d != null) -1 else 1
                } else if (self.a != other.a) {
                    if (self.a) -1 else 1
                } else {
                    val posResult = other.b - self.b
                    if (posResult != 0) {
                        posResult
                    } else {
                        val negResult = self.c - other.c
                        if (negResult != 0) negResult else 0
                    }
                }
            }
            18 -> {
                val first = o1 as Comparable<Any?>
                val second = o2
                first.compareTo(second)
            }
            19 -> {
                val first = (o1 as PlaylistW).index
                val second = (o2 as PlaylistW).index
                TrackUtils.compareValues(first, second)
            }
            // Keys are cast to Int; a non-Int key throws.
            20 -> TrackUtils.compareValues(
                (o1 as Map.Entry<*, *>).key as Int,
                (o2 as Map.Entry<*, *>).key as Int
            )
            21 -> TrackUtils.compareValues(
                (o1 as Map.Entry<*, *>).key as Int,
                (o2 as Map.Entry<*, *>).key as Int
            )
            22 -> TrackUtils.compareValues((o1 as IndexedItem).index, (o2 as IndexedItem).index)
            23 -> TrackUtils.compareValues((o1 as KeyedItem).key, (o2 as KeyedItem).key)
            // Ascending by top, so higher views on screen come first.
            24 -> (o1 as View).top - (o2 as View).top
            25 -> (o1 as IntArray)[0] - (o2 as IntArray)[0]
            26 -> (o1 as Span).offset - (o2 as Span).offset
            // Any kind outside 0 to 27 orders AdsData by position.
            27 -> (o1 as RankedValue).rank.compareTo((o2 as RankedValue).rank)
            else -> TrackUtils.compareValues((o1 as AdsData).position, (o2 as AdsData).position)
        }
    }
}
