/*
 * Pairs a VOD item with its provider for the already-subscribed event.
 */
package app.callbacks2

import app.vod.VodItem2
import net.soldenia.core.repository.model.Provider

data class AlreadySubscribedError(val vodItem: VodItem2, val provider: Provider)
