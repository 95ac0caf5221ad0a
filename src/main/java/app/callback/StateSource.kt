package app.callback

/** Type of the source IndexedLambda's secondary constructor takes (and ignores); no members are called. */
interface StateSource
