package v3

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A descriptor of a SCTE-35 splice info section. */
abstract class SpliceDescriptor : Parcelable

/**
 * A segmentation descriptor: [segmentationTypeId] tells what starts or ends (for example 0x22 a
 * break start, 0x30 an ad start), [upid] names the segment.
 */
@Parcelize
class SpliceInfoSection(val segmentationTypeId: Int, val upid: ByteArray?) : SpliceDescriptor() {
    override fun toString(): String =
        "SpliceInfoSection(segmentationTypeId=$segmentationTypeId, upid=${upid?.joinToString("") { it.toInt().toChar().toString() }})"
}
