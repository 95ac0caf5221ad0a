/*
 * Produces one of two results for the VOD details activity, chosen by variant. Variant 0 copies
 * the activity's default ViewModel creation extras and, for a matching deep link, adds a
 * default-args bundle. The saved state later reads those values back. Any other variant reads that
 * saved state and starts loading. It loads by vod id when one is present, otherwise by a stored
 * VodItem, and returns Unit.
 */
package app.home

import androidx.core.os.bundleOf
import androidx.lifecycle.DEFAULT_ARGS_KEY
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.MutableCreationExtras
import app.vod.VodItem
import kotlinx.coroutines.launch
import net.soldenia.androidtv.ui.vod.details.VodDetailsActivity

class VodDetailsLambda(
  private val activity: VodDetailsActivity,
  private val variant: Int,
) : Function0<Any?> {
  override fun invoke(): Any? {
    val vodDetailsActivity = activity
    when (variant) {
      0 -> {
        // VM extras
        val extras = MutableCreationExtras(vodDetailsActivity.defaultViewModelCreationExtras)

        // Extract args from intent for SavedStateHandle
        val data = vodDetailsActivity.intent.data
        // Other hosts or a missing URI add no bundle, so the returned extras are only the activity
        // defaults.
        if (data?.host == "vod.example") {
          val pathSegments = vodDetailsActivity.intent.data?.pathSegments

          // Check if current URI is a media portal
          val uriMediaPortalId =
            if (pathSegments?.getOrNull(1) == "portal") {
              // For the path segments [vod, portal, p1, v42] the portal id is p1 and the vod id is
              // v42. For [vod, v42] the portal id is null.
              pathSegments?.getOrNull(2)
            } else {
              null
            }
          val vodId = pathSegments?.lastOrNull()
          // An absent parameter gives false, and the Elvis also yields false when the intent URI
          // is null.
          val purchase =
            vodDetailsActivity.intent.data?.getBooleanQueryParameter("purchase", false) ?: false

          extras[DEFAULT_ARGS_KEY] =
            bundleOf(
              "VOD_ID_KEY" to vodId,
              "PORTAL_ID_KEY" to uriMediaPortalId,
              "purchase" to purchase,
            )
        }

        return extras
      }
      else -> {
        val viewModel = vodDetailsActivity.viewModel
        val savedStateHandle = viewModel.savedStateHandle
        val vodId = savedStateHandle.get<String>("VOD_ID_KEY")
        val vod = savedStateHandle.get<VodItem>("VOD_KEY")
        // The requested provider is always copied, while providerId below is set only on the vod
        // id path.
        viewModel.requestedProviderId = savedStateHandle.get<String>("PROVIDER_ID_KEY")
        // A vod id takes priority, and a stored VodItem is used only when no id was saved.
        if (vodId != null) {
          viewModel.providerId = savedStateHandle.get<String>("PROVIDER_ID_KEY")
          val purchase = savedStateHandle.get<Boolean>("purchase")
          val vodPurchasedFromContentId =
            viewModel.purchaseRepository.getVodPurchasedFromContentId(vodId)
          viewModel.purchaseId = vodPurchasedFromContentId?.id
          // fall back to the latest start date when the purchase has no expiry
          viewModel.expirationDate =
            VodDetailsViewModel.toExpirationDate(
              vodPurchasedFromContentId?.expireDate ?: vodPurchasedFromContentId?.maxStartDate
            )
          viewModel.loadVod(vodId, purchase)
        } else if (vod != null) {
          viewModel.contentId = null
          // The content id is cleared first, then showVod runs on the IO dispatcher inside the
          // view model's scope.
          viewModel.viewModelScope.launch(viewModel.ioDispatcher) { viewModel.showVod(vod) }
        }
        return Unit
      }
    }
  }
}
