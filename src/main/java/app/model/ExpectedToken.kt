/*
 * Carries a parse error for a missing token. message() quotes the expected text, and toString()
 * uses the kind to choose between that bare text and the inherited form.
 */
package app.model

import parse.ParseError

class ExpectedToken : ParseError {
    @JvmField
    val kind: Int

    @JvmField
    var expected: String? = null

    /**
     * Leaves expected null, and kind 0 keeps the inherited toString().
     */
    constructor() {
        kind = 0
    }

    constructor(expected: String?, kind: Int) {
        this.kind = kind
        this.expected = expected
    }

    // Kind 1 renders as the bare expected text.
    override fun toString(): String {
        return when (kind) {
            // Throws NullPointerException if kind 1 was built with a null expected.
            1 -> expected!!
            else -> super.toString()
        }
    }

    override fun message(): String {
        return StringBuilder("expected '").append(expected).append('\'').toString()
    }
}
