package net.soldenia.core.services.player.canalplus

import app.debug.DebugHelper

/** The Canal+ player's debug panel: the web player's state and its audio and subtitle tracks. */
class CanalPlusDebugHelper : DebugHelper() {
    private var state: String? = null
    private var audio: String? = null
    private var subtitle: String? = null

    fun setState(state: String) {
        this.state = state
        refresh()
    }

    fun setAudio(audio: String) {
        this.audio = audio
        refresh()
    }

    fun setSubtitle(subtitle: String?) {
        this.subtitle = subtitle
        refresh()
    }

    private fun refresh() {
        textView?.post { textView?.text = "${CanalPlusPlayer.PLAYER_TAG}\nstate: $state\naudio: $audio\nsubtitle: $subtitle" }
    }
}
