/*
 * Runs on the main thread once the category lines are mapped, logging how many there are and
 * handing them to the host's list adapter.
 */
package app.coroutines

import android.util.Log
import net.soldenia.androidtv.OqeeApplication

fun categoriesLinesUiContinuation(
    presenter: ChannelStreamResolver,
    categories: List<Any>,
) {
    val host = presenter.host
    Log.i("HomeFragment", "showCategoriesLinesData: Got ${categories.size} categories")
    OqeeApplication.instance?.logStep("HomeFragment showCategoriesLinesData")
    // If the host has no adapter yet, the list is dropped without any error.
    host.adapter?.submitList(categories)
}
