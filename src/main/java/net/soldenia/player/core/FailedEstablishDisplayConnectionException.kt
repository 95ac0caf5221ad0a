/*
 * Player exception for display connection failures; its cause may be null.
 */
package net.soldenia.player.core

import app.error2.ErrorMarker

class FailedEstablishDisplayConnectionException(
    code: ErrorMarker,
    cause: Throwable?,
    details: Map<*, *>,
) : PlayerException(code, cause, details)
