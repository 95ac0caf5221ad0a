package net.soldenia.core.services.player

/**
 * Player error codes that are never shown as a toast. No code is listed: every error is shown.
 */
enum class HiddenPlayerError(val code: Int) {
    ;

    companion object {
        fun canShowToast(code: Int): Boolean = entries.none { it.code == code }
    }
}
