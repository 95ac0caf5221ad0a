/*
 * Renderer exception for content-protection failures whose nested subclasses add no state, letting
 * callers tell the cases apart by type alone.
 */
package net.soldenia.player.core

import app.error2.ErrorMarker

open class CryptoException(
    code: ErrorMarker,
    cause: Exception,
    details: Map<*, *>,
) : RendererException(code, cause, details) {
    /**
     * Each subclass passes code, cause and details unchanged to CryptoException.
     */
    class DrmInsufficientOutputProtection(
        code: ErrorMarker,
        cause: Exception,
        details: Map<*, *>,
    ) : CryptoException(code, cause, details)

    class DrmInsufficientSecurity(
        code: ErrorMarker,
        cause: Exception,
        details: Map<*, *>,
    ) : CryptoException(code, cause, details)

    class DisplayDisconnected(
        code: ErrorMarker,
        cause: Exception,
        details: Map<*, *>,
    ) : CryptoException(code, cause, details)
}
