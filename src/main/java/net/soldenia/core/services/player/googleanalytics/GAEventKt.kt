/*
 * Shared error logger for mismatches found by validity checks, written under GAEvent's tag.
 */
@file:JvmName("GAEventKt")

package net.soldenia.core.services.player.googleanalytics

import android.util.Log

fun logInconsistency(property: String, knownAs: Any?, given: Any?) {
    Log.e(GAEvent.TAG, "[logInconsistency] $property was <$knownAs> but actual is <$given>.")
}
