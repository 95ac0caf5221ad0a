/*
 * Marker holding an unrecognised error code string, printed as Unknown(code=…).
 */
package app.error2

data class UnknownErrorCodeString(val code: String) : ErrorMarker {
  override fun toString() = "Unknown(code=$code)"
}
