package v3

import androidx.media3.common.Metadata
import kotlinx.parcelize.Parcelize

/** A SCTE-35 splice command read from the stream, with the descriptors of its splice info section. */
abstract class ScteSpliceCommand : Metadata.Entry {
    abstract val descriptors: List<SpliceDescriptor>
}

/** A splice_insert command. */
@Parcelize
data class ScteSpliceInsertCommand(override val descriptors: List<SpliceDescriptor>) : ScteSpliceCommand()

/** A time_signal command; [adjustedPtsUs] is its splice time plus the PTS adjustment, in µs. */
@Parcelize
data class ScteTimeSignalCommand(val adjustedPtsUs: Long, override val descriptors: List<SpliceDescriptor>) : ScteSpliceCommand()
