/*
 * Sealed hierarchy of player exceptions for TIF input failures, where each case fixes a name and a
 * numeric errorCode. The base builds the cause message from the name and the ErrorMarker code. For
 * example, Tune gives "TIFerror: Tune, code: " followed by the marker's string. Case properties
 * such as inputId or reason are not passed to the base, so they do not appear in that message.
 */
package net.soldenia.player.tif.error

import app.error2.ErrorMarker
import app.error2.UnknownError
import app.replay.details.ActivityCompanion
import net.soldenia.player.core.PlayerException

sealed class OqeeTifPlayerException(
    name: String,
    open val errorCode: Int,
    override val code: ErrorMarker,
) : PlayerException(code, Exception("TIFerror: $name, code: $code"), emptyMap<Any?, Any?>()) {
    /**
     * Cases that give only a name and number get a new ActivityCompanion as their marker.
     */
    constructor(name: String, errorCode: Int) : this(name, errorCode, ActivityCompanion())

    data object NoInputId :
        OqeeTifPlayerException("NoInputId", 7003)

    data class ConnectionFailed(val inputId: String?) :
        OqeeTifPlayerException("ConnectionFailed", 7001)

    data class Disconnected(val inputId: String?) :
        OqeeTifPlayerException("Disconnected", 7002)

    data class MalformedUri(val reason: Exception) :
        OqeeTifPlayerException("MalformedUri", 7004)

    data class Tune(val reason: Exception) :
        OqeeTifPlayerException("Tune", 7005)

    /**
     * errorCode and code are final here, so VideoUnavailable cases cannot override them again.
     */
    sealed class VideoUnavailable(
        name: String,
        final override val errorCode: Int,
        final override val code: ErrorMarker,
    ) : OqeeTifPlayerException(name, errorCode, code) {
        constructor(name: String, errorCode: Int) : this(name, errorCode, ActivityCompanion())

        data object NotConnected :
            VideoUnavailable("NotConnected", 7102)

        data object InsufficientResource :
            VideoUnavailable("InsufficientResource", 7103)

        data class ConditionalAccessSystem(val reason: Int) :
            VideoUnavailable("ConditionalAccessSystem", 7104)

        // This is the only case that supplies its own marker, and it passes its reason to
        // UnknownError.
        data class Unknown(val reason: Int) :
            VideoUnavailable("Unknown", 7101, UnknownError(reason))
    }
}
