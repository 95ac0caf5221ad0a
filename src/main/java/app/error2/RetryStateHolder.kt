/*
 * Holds the current error, its repeat count and per-variant error counts. getAvailableVariants
 * returns the other variants whose count is above zero. incrementErrorCount returns a new map and
 * bumps only a key that already exists.
 */
package app.error2

import media.PlayerError2

data class RetryStateHolder(
  val error: PlayerError2?,
  val errorCount: Int,
  val variantErrorMap: MutableMap<String, Int>
) {
  fun getAvailableVariants(excludedMediaUriVariant: String): List<String> {
    return variantErrorMap
      .filter { it.key != excludedMediaUriVariant }
      .filter { it.value > 0 }
      .map { it.key }
  }
  fun incrementErrorCount(mediaUri: String): MutableMap<String, Int> {
    val updatedMap = variantErrorMap.entries.associate { entry ->
      entry.key to if (entry.key == mediaUri) entry.value + 1 else entry.value
    }.toMutableMap()

    return updatedMap
  }
}
