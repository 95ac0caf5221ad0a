/*
 * Decides the player's next action after a playback error and keeps per-variant error counts.
 * handleError first maps two API codes and behind-live-window errors to dedicated actions. When at
 * least two active variants exist, it collects the variants already failed and falls back unless
 * all have failed or the current one is last. Otherwise it tries a crypto-specific action and ends
 * in FatalError. handleError reads the variant map that updateRetryState stores in retryState, and
 * both methods read activeVariants, which throws if it has not been set.
 */
package app.error2

import app.player3.PlayerAction
import android.util.Log
import errors.NeedCydaZa
import errors.NeedSubscription
import logging.lock
import media.PlayerError2
import net.soldenia.player.core.BehindLiveWindowException
import net.soldenia.player.core.CryptoException
import net.soldenia.player.core.FailedEstablishDisplayConnectionException
import net.soldenia.player.core.PlayerApiException

private const val TAG = "ErrorHandler"

class ErrorHandler : ErrorTag {
  /**
   * Null until set, in which case no other failed variants are known and the behind-live-window
   * action gets an empty list.
   */
  var retryState: RetryStateHolder? = null
  lateinit var activeVariants: List<String>

  fun handleError(mediaUri: String, errorResult: PlayerError2): PlayerAction {
    // Try to find a specific action for this error
    val specificAction = when (val exception = errorResult.exception) {
      is PlayerApiException -> {
        // Only these two API codes get a dedicated action; any other API error goes on to the
        // variant logic below.
        when (exception.code) {
          NeedCydaZa -> {
            CydaZaNeeded.INSTANCE
          }

          NeedSubscription -> {
            SubscriptionNeeded.INSTANCE
          }

          else -> {
            null
          }
        }
      }
      is BehindLiveWindowException -> {
        // Passes the other variants whose error count is above zero.
        GoToStartOfLive(
          retryState?.getAvailableVariants(mediaUri) ?: emptyList()
        )
      }
      else -> null
    }

    if (specificAction != null) {
      synchronized(lock) {
        Log.i(
          TAG,
          "$errorResult has a specific action, will perform it"
        )
      }

      return specificAction
    }

    // Falling back needs another variant to go to, so with one active variant or none the error
    // cannot fall back.
    val hasVariants = activeVariants.count() >= 2

    if (hasVariants) {
      synchronized(lock) {
        Log.d(TAG, "Has ${activeVariants.count()} variants")
      }
    } else {
      synchronized(lock) {
        Log.d(TAG, "No alternative variants")
      }
    }

    if (hasVariants) {
      // A lost display connection does not mark the current variant as unavailable
      val displayDisconnected = when (errorResult.exception) {
        is FailedEstablishDisplayConnectionException,
        is CryptoException.DisplayDisconnected -> true
        else -> false
      }

      // The variants to skip are the current one, unless the failure was a display disconnection,
      // plus every other variant with an error count above zero.
      val unavailableVariants = buildList {
        if (!displayDisconnected) {
          add(mediaUri)
        }

        retryState?.let { retryStateSnapshot ->
          addAll(retryStateSnapshot.getAvailableVariants(mediaUri))
        }
      }

      // Example: with active [A, B, C], current A and errors only on A, unavailable is [A], which
      // does not hold all three, and the last variant is C, not A, so fallback is allowed; with
      // current C it is refused.
      val canFallback =
        !unavailableVariants.containsAll(this.activeVariants) &&
                this.activeVariants.last() != mediaUri

      // A display disconnection never falls back, even when canFallback is true; it goes on to the
      // crypto mapping.
      if (!displayDisconnected && canFallback) {
        synchronized(lock) {
          Log.w(
            TAG, "Will try to fallback ${unavailableVariants.size}"
          )
        }

        return FallbackToNextVariant(unavailableVariants)
      }

      synchronized(lock) {
        Log.w(
          TAG,
          "Cannot fallback to a variant: \n" +
                  "active mediaUriVariants: $activeVariants,\n" +
                  "unavailableVariants: $unavailableVariants,\n" +
                  "current mediaUri: $mediaUri,\n" +
                  "displayDisconnected: $displayDisconnected"
        )
      }

      // A crypto error may still get a dedicated action; any other exception, or an unmapped
      // crypto one, ends in FatalError.
      val cryptoException = errorResult.exception as? CryptoException
      cryptoException?.let { exception ->
        val cryptoAction = cryptoErrorAction(exception)
        if (cryptoAction != null) return cryptoAction
      }

      return FatalError.INSTANCE
    } else {
      synchronized(lock) {
        Log.w(
          TAG,
          "There is no fallback on this source, will stop playing"
        )
      }

      val cryptoException = errorResult.exception as? CryptoException
      cryptoException?.let { exception ->
        val cryptoAction = cryptoErrorAction(exception)
        if (cryptoAction != null) return cryptoAction
      }

      return FatalError.INSTANCE
    }
  }

  fun updateRetryState(mediaUri: String, errorResult: PlayerError2): RetryStateHolder? {
    val currentRetryState = retryState
    // Count for the current variant; null when there is no state or the variant is not a key in
    // the map.
    val errorCount = currentRetryState?.variantErrorMap?.get(mediaUri)

    retryState = when {
      // A new holder starts whenever the error is not equal to the stored one; the count restarts
      // at 1 but an existing variant map, with its past counts, is carried over.
      currentRetryState == null || currentRetryState.error != errorResult -> {
        synchronized(lock) {
          Log.d(
            TAG,
            "Creating new RetryStateHolder"
          )
        }

        // Without earlier state, every active variant starts at zero.
        val variantErrorMap =
          currentRetryState?.variantErrorMap ?: activeVariants.associateWithTo(mutableMapOf()) { 0 }

        RetryStateHolder(errorResult, 1, variantErrorMap)
          .let {
            // Example: with active [A, B], a first error on A gives errorCount 1 and map {A=1,
            // B=0}.
            it.copy(variantErrorMap = it.incrementErrorCount(mediaUri))
          }
      }
      // Leaves the state unchanged when the variant is not in the map or its count already exceeds
      // maxRetryCount: with a maximum of 2 and A at 3, nothing changes.
      errorCount == null || errorCount > errorResult.retryPolicy.maxRetryCount -> {
        currentRetryState
      }
      else -> {
        synchronized(lock) {
          Log.d(
            TAG,
            "Incrementing error count for $mediaUri"
          )
        }

        // The same error again on A turns count 1 with {A=1, B=0} into count 2 with {A=2, B=0}.
        with(currentRetryState) {
          this.copy(
            errorCount = this.errorCount + 1,
            variantErrorMap = incrementErrorCount(mediaUri)
          )
        }
      }
    }

    return retryState
  }

  /**
   * Returns null for unlisted crypto subtypes, which makes the caller return FatalError.
   */
  private fun cryptoErrorAction(cryptoException: CryptoException) = when (cryptoException) {
    is CryptoException.DisplayDisconnected -> {
      DisplayDisconnected.INSTANCE
    }
    is CryptoException.DrmInsufficientSecurity -> {
      DrmInsufficientSecurityAction(emptyList())
    }
    is CryptoException.DrmInsufficientOutputProtection -> {
      FatalError.INSTANCE
    }
    else -> null
  }
}
