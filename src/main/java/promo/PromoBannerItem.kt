/*
 * Wraps a promo banner as a content item so that it can be shown in the same lists as other
 * content. A secondary constructor maps the nullable banner and picture models onto the fields. It
 * fills the gaps with empty strings, an empty flag list, an unlocked access state and no details.
 */
package promo

import actions.ActionsParser
import app.auth.login.PromoState
import app.auth.login.UnlockStatus
import app.ui.model.Str
import app.content.ContentItem
import app.content.ContentItem2
import app.content.UiCallToAction
import net.soldenia.core.repository.model.Casting
import net.soldenia.core.repository.model.ContentPictures
import net.soldenia.core.repository.model.DeepLink
import net.soldenia.core.repository.model.Format
import net.soldenia.core.repository.model.PromoBanner

internal data class PromoBannerItem(
  val id: String,
  override val contentId: String,
  override val title: String,
  override val description: String?,
  override val flags: List<Str>?,
  val deeplink: DeepLink?,
  override val itemImg: String?,
  override val previewImg: String?,
  val logoImg: String?,
  override val callToAction: UiCallToAction?,
  override val subTitle: String? = null,
  override val year: Int? = null,
  override val channelAccess: PromoState,
  override val parentalRating: Int? = null,
  override val durationSeconds: Int? = null,
  override val genre: String? = null,
  override val castings: List<Casting>? = null,
  override val trailerIds: List<Int>? = null,
  override val showDetails: Boolean?,
) : ContentItem, ContentItem2 {

  /**
   * Because format is declared outside the primary constructor, it is left out of equals, hashCode
   * and copy.
   */
  override val format: Format = Format.PROMO_BANNER

  /**
   * A null banner gives empty id, contentId, title and description rather than nulls, and a null
   * pictures value leaves all three images null.
   */
  constructor(
    pictures: ContentPictures?,
    banner: PromoBanner?,
  ) : this(
    id = banner?.id ?: "",
    contentId = banner?.id ?: "",
    title = banner?.title.orEmpty(),
    description = banner?.description.orEmpty(),
    flags = buildList {
      // At most one flag is added, the banner's promotion text, so the list is empty but never
      // null when there is no promotion.
      banner?.promotion?.let { add(Str(it)) }
    },
    deeplink = banner?.deeplink,
    itemImg = pictures?.main,
    previewImg = pictures?.preview,
    logoImg = pictures?.logo,
    callToAction = ActionsParser.pairOrNull(
      banner?.callToAction?.getOrNull(0),
      banner?.callToAction?.getOrNull(1),
    )?.let { (first, second) ->
      UiCallToAction(first, second, banner?.callToAction?.getOrNull(2))
    },
    channelAccess = UnlockStatus,
    showDetails = false,
  )
}
