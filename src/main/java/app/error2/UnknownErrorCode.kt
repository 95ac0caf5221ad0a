/*
 * Marker holding an unrecognised error code, printed as Unknown(code=…).
 */
package app.error2

data class UnknownErrorCode(val code: String) : ErrorMarker {
  override fun toString() = "Unknown(code=$code)"
}
