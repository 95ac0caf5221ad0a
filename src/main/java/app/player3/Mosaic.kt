/*
 * Holds a channel id and title as a TopBoxUiState2 value.
 */
package app.player3

data class Mosaic(
    val channelId: String,
    val mosaicTitle: String,
) : TopBoxUiState2
