package app.callbacks2

import app.vod.VodItem2

/**
 * The purchase message that the selection screen shows above its buttons. The VOD API of this
 * version sends none (VodJsonAdapter reads no such field), so the message line stays hidden.
 */
internal val VodItem2.message: String?
    get() = null
