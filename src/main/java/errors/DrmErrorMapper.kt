package errors

import app.error2.ErrorResult

/** Turns a DRM licence failure into the error shown and the retry policy to follow. */
interface DrmErrorMapper {
    fun map(exception: Exception): ErrorResult
}
