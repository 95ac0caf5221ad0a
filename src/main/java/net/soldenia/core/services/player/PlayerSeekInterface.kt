package net.soldenia.core.services.player

/** Seeking interface for players */
interface PlayerSeekInterface {
  /** Seeks when the player is ready. */
  fun seekToWhenReady(
      positionFromStart: Long? = null,
      positionFromEnd: Long? = null,
      relativePosition: Int? = null,
      refreshTimerCallback: (() -> Unit)? = null,
  )
}
