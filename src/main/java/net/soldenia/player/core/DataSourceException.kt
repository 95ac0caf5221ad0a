/*
 * Base player exception for data loading failures, with details defaulting to empty.
 */
package net.soldenia.player.core

import app.error2.ErrorMarker

/**
 * JvmOverloads also gives Java callers a two-argument constructor that uses the empty map.
 */
open class DataSourceException @JvmOverloads constructor(
    code: ErrorMarker,
    cause: Throwable,
    details: Map<*, *> = emptyMap<Any?, Any?>(),
) : PlayerException(code, cause, details)
