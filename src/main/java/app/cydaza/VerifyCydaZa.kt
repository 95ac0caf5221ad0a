/*
 * Checks an entered parental code against the server and drives the player code screen from the
 * result: success hands the token back as an activity result, while API errors open code editing,
 * count down attempts, start a timed lockout or show a mapped error.
 */
package app.cydaza

import android.app.Activity
import android.content.Intent
import app.actions.showError
import app.error.map
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import net.soldenia.androidtv.ui.player.cydaza.PlayerCydaZaActivity
import net.soldenia.core.repository.ApiException

/**
 * The coroutine body that checks [enteredCode] with [presenter], in the form its launchers take;
 * the continuation argument of the compiled form is unused.
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun VerifyCydaZa(
    presenter: CydaZaViewModel,
    enteredCode: String,
    completion: Continuation<*>?,
): suspend CoroutineScope.() -> Unit = { presenter.verifyCydaZa(enteredCode) }

suspend fun CydaZaViewModel.verifyCydaZa(enteredCode: String) {
    val activity = target as PlayerCydaZaActivity

    try {
        // Only ApiException is caught here; any other exception propagates to the caller.
        val tokenCat5Response = withContext(dispatcher) { fetchTokenCat5(enteredCode) }

        activity.awaitingCode = false
        activity.setResult(Activity.RESULT_OK, Intent().putExtra("TOKEN_CAT_5_KEY", tokenCat5Response))
        activity.finish()
    } catch (error: ApiException) {
        when (error.code) {
            "undefined_parental_code" -> activity.openEditCydaZa()

            "bad_parental_code" -> {
                // A missing attempts count counts as zero, so it leads to the lockout branch.
                val attemptsLeft: Int = error.badCydaZa?.attemptsLeft ?: 0
                if (attemptsLeft == 0) {
                    val waitTime = error.badCydaZa?.waitTime
                    // codeLock turns the server wait time, which may be null, into the delay
                    // passed to the lockout.
                    val remainingTime = codeLock.scheduleDelay(waitTime)
                    activity.startLockout(remainingTime)
                } else {
                    activity.remainingAttempts = attemptsLeft
                    activity.showRemainingTime(0L)
                }
            }

            "code_rate_limit" -> {
                val waitTime = error.codeRateLimit?.waitTime
                val remainingTime = codeLock.scheduleDelay(waitTime)
                activity.startLockout(remainingTime)
            }

            else -> {
                // awaitingCode is cleared on success and on unrecognised errors, but left set for
                // the retryable cases.
                activity.awaitingCode = false
                showError(activity, error.map())
            }
        }
    }
}
