package app.util.adapter

import parse.FormatContext

/** Tells whether the value being formatted is negative, so that a signed printer writes '-'. */
fun interface SignCondition {
    operator fun invoke(value: FormatContext): Boolean
}
