package net.soldenia.core.services.player.ads

import java.util.concurrent.TimeUnit
import net.soldenia.core.repository.model.AntiAdSkippingMarkers

/** Map [AntiAdSkippingMarkers] to list of [Scte35Marker], with removal of irrelevant info */
fun AntiAdSkippingMarkers.toScte35Markers(): List<Scte35Marker>? = periods.toScte35Markers()

/** Map list of [AntiAdSkippingMarkers.Period] to list of [Scte35Marker] */
fun List<AntiAdSkippingMarkers.Period>?.toScte35Markers(): List<Scte35Marker>? =
    this?.mapNotNull { period ->
      val startTimeMs = period.startTimeSecs?.let { TimeUnit.SECONDS.toMillis(it) }
      // A missing end becomes Long.MAX_VALUE, keeping the marker open until the player ends;
      // seconds convert as 90 -> 90000 ms.
      val endTimeMs =
          period.endTimeSecs?.let { TimeUnit.SECONDS.toMillis(it) }
              ?: Long.MAX_VALUE // until the end of the player
      // A period without a start yields null, so mapNotNull drops it even when its end is known.
      if (startTimeMs != null) {
        when (period.type) {
          AntiAdSkippingMarkers.PeriodType.AD_BREAK -> Scte35Marker.AdBreak(startTimeMs, endTimeMs)
          AntiAdSkippingMarkers.PeriodType.PROGRAM ->
              Scte35Marker.Program(
                  startTimeMs = startTimeMs,
                  endTimeMs = endTimeMs,
                  diffusionId = period.program?.diffusionId,
              )
          else -> null // skip unknown period type
        }
      } else null // skip marker if startTimeMs is null
    }
