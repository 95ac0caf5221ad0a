/*
 * Player exception tagged with BehindLiveWindowError, carrying a fixed cause and no details.
 */
package net.soldenia.player.core

import errors.BehindLiveWindowError

class BehindLiveWindowException :
    PlayerException(
        BehindLiveWindowError,
        Exception("Behind live window"),
        emptyMap<Any?, Any?>(),
    )
