/*
 * Open base for rendering failures; its cause must be a non-null Exception.
 */
package net.soldenia.player.core

import app.error2.ErrorMarker

open class RendererException(
    code: ErrorMarker,
    cause: Exception,
    details: Map<*, *>,
) : PlayerException(code, cause, details)
