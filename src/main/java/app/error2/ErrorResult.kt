/*
 * Error details for display and retry: a code, optional title, a user message that defaults to a
 * French retry notice, a diagnostic flag, the exception and its retry policy.
 */
package app.error2

import net.soldenia.player.core.PlayerException

data class ErrorResult(
  val code: Int,
  val title: String? = null,
  val message: String =
      "Un problème est survenu, veuillez essayer de nouveau dans quelques instants",
  val showDiagnostic: Boolean = false,
  val exception: PlayerException,
  val retryPolicy: RetryPolicy
) {
  override fun toString() =
    "Result(code=$code, title=$title, message=$message, showDiagnostic=$showDiagnostic, " +
            "exception=$exception, retryPolicy=$retryPolicy)"
}
