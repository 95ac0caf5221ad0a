package net.soldenia.core.services.player.v2

import socket.AnimatedProgressView

/**
 * Uses ==, so the result follows AnimatedProgressView's equals.
 */
private fun AnimatedProgressView.answer(target: AnimatedProgressView): Boolean {
    return this == target
}
