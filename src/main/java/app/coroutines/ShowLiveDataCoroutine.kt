/*
 * Pushes the suggested channels into the home live line and, when that line is the active row, may
 * give it focus. Focus is requested only when the line is visible, the host is the current
 * fragment of a RealMainActivity whose current row is 1, the host's scene row is 0, no child holds
 * focus, and the device is not a TV.
 */
package app.coroutines

import android.util.Log
import android.view.View
import androidx.core.view.children
import app.util.isTv
import net.soldenia.androidtv.OqeeApplication
import net.soldenia.androidtv.ui.main.RealMainActivity

fun showLiveDataCoroutine(
    presenter: ChannelStreamResolver,
    suggestedChannels: ArrayList<NumberChannelPrograms>,
) {
    val host = presenter.host
    Log.i("HomeFragment", "showLiveData: Got ${suggestedChannels.size} suggested channels")
    OqeeApplication.instance?.logStep("HomeFragment showLiveData")
    host.binding.liveLine.setData(suggestedChannels.toLiveData())

    // If the activity is not a RealMainActivity, both safe calls yield null, so the comparisons
    // fail and focus is left untouched.
    if (host.binding.liveLine.visibility == View.VISIBLE &&
        (host.activity as? RealMainActivity)?.getCurrentFragment() == host &&
        (host.activity as? RealMainActivity)?.currentRow == 1 &&
        host.sceneRow == 0
    ) {
        // Focus the row only if none of its children already holds the focus
        var hasChildFocus = false
        val scenesList = host.binding.liveLine
        for (child in scenesList.children) {
            if (child.hasFocus()) {
                hasChildFocus = true
                break
            }
        }
        if (hasChildFocus || host.requireContext().isTv()) {
            // Do nothing
        } else {
            host.binding.liveLine.requestFocus()
        }
    }
}
