package net.soldenia.core.services.player

import android.content.Context
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat

/** Keeps one active media session, titled with the content being played; a new start releases the previous one. */
object MediaSessionManager {
    private var mediaSession: MediaSessionCompat? = null

    fun startSession(context: Context, title: String) {
        mediaSession?.release()
        mediaSession = MediaSessionCompat(context, "MediaSessionManager").apply {
            setMetadata(
                MediaMetadataCompat.Builder()
                    .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, title)
                    .build()
            )
            isActive = true
        }
    }
}
