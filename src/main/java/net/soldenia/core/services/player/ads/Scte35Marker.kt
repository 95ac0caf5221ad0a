package net.soldenia.core.services.player.ads

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/** Represents a marker for AdBreak or Program */
sealed class Scte35Marker(
    open val startTimeMs: Long,
    open val endTimeMs: Long,
) {
  /** Duration of the marker time in Duration */
  val duration: Duration
    get() = (endTimeMs - startTimeMs).toDuration(DurationUnit.MILLISECONDS)

  /** AdBreak marker. endTimeMs is Long.MAX_VALUE for an AD until the end of the player. */
  data class AdBreak(override val startTimeMs: Long, override val endTimeMs: Long) :
      Scte35Marker(startTimeMs = startTimeMs, endTimeMs = endTimeMs)

  /** Program marker, with the id of its diffusion if known. */
  data class Program(
      override val startTimeMs: Long,
      override val endTimeMs: Long,
      val diffusionId: String?
  ) : Scte35Marker(startTimeMs = startTimeMs, endTimeMs = endTimeMs)
}
