/*
 * Sends commerce, login, search and content-selection events straight to the shared Analytics
 * instance, using Firebase's standard event and parameter names. It keeps no state: each call
 * builds one Bundle and logs it at once. The checkout and purchase calls fill identical bundles
 * and differ only in the event name.
 */
package net.soldenia.core.services.player.googleanalytics

import analytics.Analytics
import androidx.core.os.bundleOf

import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics

object GAEventHelper {
    fun onBeginCheckoutEvent(price: Long, id: String?, contentId: String?, title: String?, providerName: String?) {
        // Divides by 100 as a Float, so 1999 becomes the text "19.99", which is used both as the
        // total and as the item price.
        val value = (price / 100.0f).toString()
        Analytics.getInstance().logEvent(
            FirebaseAnalytics.Event.BEGIN_CHECKOUT,
            Bundle().apply {
                putString(FirebaseAnalytics.Param.CURRENCY, "EUR")
                // toString turns a null id into the text "null" rather than leaving the parameter
                // out.
                putString(FirebaseAnalytics.Param.TRANSACTION_ID, id.toString())
                putString(FirebaseAnalytics.Param.VALUE, value)
                // A single item is listed with the same EUR currency and price text as the total;
                // the id, name and affiliation are passed as given, nulls included.
                putParcelableArray(FirebaseAnalytics.Param.ITEMS, arrayOf(
                    bundleOf(
                        FirebaseAnalytics.Param.ITEM_ID to contentId,
                        FirebaseAnalytics.Param.ITEM_NAME to title,
                        FirebaseAnalytics.Param.CURRENCY to "EUR",
                        FirebaseAnalytics.Param.PRICE to value,
                        FirebaseAnalytics.Param.AFFILIATION to providerName
                    )
                ))
            }
        )
    }

    fun onLoginEvent(method: String) {
        Analytics.getInstance().logEvent(
            FirebaseAnalytics.Event.LOGIN,
            Bundle().apply {
                putString(FirebaseAnalytics.Param.METHOD, method)
            }
        )
    }

    /**
     * Builds the same bundle as onBeginCheckoutEvent under the PURCHASE event, so the two stay
     * alike only if edited together.
     */
    fun onPurchaseEvent(price: Long, id: String?, contentId: String?, title: String?, providerName: String?) {
        val value = (price / 100.0f).toString()
        Analytics.getInstance().logEvent(
            FirebaseAnalytics.Event.PURCHASE,
            Bundle().apply {
                putString(FirebaseAnalytics.Param.CURRENCY, "EUR")
                putString(FirebaseAnalytics.Param.TRANSACTION_ID, id.toString())
                putString(FirebaseAnalytics.Param.VALUE, value)
                putParcelableArray(FirebaseAnalytics.Param.ITEMS, arrayOf(
                    bundleOf(
                        FirebaseAnalytics.Param.ITEM_ID to contentId,
                        FirebaseAnalytics.Param.ITEM_NAME to title,
                        FirebaseAnalytics.Param.CURRENCY to "EUR",
                        FirebaseAnalytics.Param.PRICE to value,
                        FirebaseAnalytics.Param.AFFILIATION to providerName
                    )
                ))
            }
        )
    }

    fun onSearchEvent(key: String) {
        Analytics.getInstance().logEvent(
            FirebaseAnalytics.Event.SEARCH,
            Bundle().apply {
                putString(FirebaseAnalytics.Param.SEARCH_TERM, key)
            }
        )
    }

    /**
     * The id goes under ITEM_ID, beside the content type.
     */
    fun onSelectContentEvent(contentType: String, id: String) {
        Analytics.getInstance().logEvent(
            FirebaseAnalytics.Event.SELECT_CONTENT,
            Bundle().apply {
                putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType)
                putString(FirebaseAnalytics.Param.ITEM_ID, id)
            }
        )
    }
}
