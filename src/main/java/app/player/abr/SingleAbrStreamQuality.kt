/*
 * Wraps a single AbrStreamQuality in a data class, so instances compare by value.
 */
package app.player.abr

data class SingleAbrStreamQuality(
    val abrStreamQuality: AbrStreamQuality
)
