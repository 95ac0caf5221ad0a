/*
 * Returns the activity's default ViewModel factory for variant 0, and its ViewModelStore for any
 * other variant.
 */
package app.home

import net.soldenia.androidtv.ui.vod.details.VodDetailsActivity

class VodViewModelFactoryProvider(
  private val activity: VodDetailsActivity,
  private val variant: Int,
) : Function0<Any?> {
  override fun invoke(): Any? {
    val vodDetailsActivity = activity
    when (variant) {
      0 -> return vodDetailsActivity.defaultViewModelProviderFactory
      else -> return vodDetailsActivity.viewModelStore
    }
  }
}
