package net.soldenia.uicomponentcore.ui.model

/** A track the track selection lists: an audio track by its name, a subtitle track by its language. */
sealed class UiTrack {
    data class Audio(val audioName: String) : UiTrack()

    data class Subtitle(val lang: String) : UiTrack()
}
