/*
 * Maps each player kind to a repository Format. The exhaustive when stops compiling if a constant
 * is left unmapped. TRAILER shares VOD's format.
 */
@file:JvmName("PlaybackPlayerTypeKt")

package net.soldenia.core.model

import net.soldenia.core.repository.model.Format

fun PlaybackPlayerType.toFormat(): Format =
    when (this) {
        PlaybackPlayerType.REPLAY -> Format.REPLAY
        PlaybackPlayerType.RECORD -> Format.RECORDING
        PlaybackPlayerType.TRAILER -> Format.VOD
        PlaybackPlayerType.VOD -> Format.VOD
    }
