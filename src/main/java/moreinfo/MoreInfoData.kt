/*
 * Serializable value holder for one more-info screen; only title and flagsOrResId must be passed,
 * and every other field defaults to null.
 */
package moreinfo

import java.io.Serializable

data class MoreInfoData(
  val title: String?,
  val subtitle: String? = null,
  val description: String? = null,
  val parentalRating: Int? = null,
  val flagsOrResId: List<Any>?,
  val duration: String? = null,
  val genre: String? = null,
  val year: Int? = null,
  val producer: String? = null,
  val casting: String? = null,
  val detailedCasting: String? = null,
  val timing: String? = null,
) : Serializable
