package net.soldenia.androidtv.ui.main.home.live

import app.live2.LiveData
import net.soldenia.core.model.PlayerSourceUrl

/** Gives the playback source of a live line's item (see PlayerSourceUrlCoroutine); null when there is none. */
typealias PlaybackSourceRequester = suspend (LiveData) -> PlayerSourceUrl?
