package net.soldenia.core.services.diag

/**
 * Decides when the player offers the device's diagnostic tool, and records each diagnostic
 * started, per resolution source.
 */
interface DiagHelper {
    fun canShowDiagnosticButton(resolutionSource: Int): Boolean

    fun onNewDiagnostic(resolutionSource: Int)
}
