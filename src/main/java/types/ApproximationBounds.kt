package types

/**
 * Holds a more specific (lower) and a more general (upper) approximation of a type.
 */
data class ApproximationBounds<out T>(val lower: T, val upper: T)
