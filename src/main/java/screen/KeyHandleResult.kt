package screen

/**
 * What a screen did with a key: CONSUMED stops it, TOSUPER hands it on to the parent after the
 * screen's own handling, NOTHANDLED leaves it untouched.
 */
enum class KeyHandleResult {
    CONSUMED,
    NOTHANDLED,
    TOSUPER,
}
