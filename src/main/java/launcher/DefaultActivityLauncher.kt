package launcher

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import app.content.MoreInformation
import app.flow.ActivityLauncher
import net.soldenia.androidtv.ui.MoreInformationActivity

/**
 * Opens the more-information screen of a content: [kind] is the id its callers pass; every kind
 * opens the same screen. The two options say whether the content and its parent ask for the
 * parental code; with a result launcher the screen reports back through it.
 */
class DefaultActivityLauncher(private val kind: Int) : ActivityLauncher {
    override fun showWithOptions(
        activity: Activity,
        moreInfo: MoreInformation?,
        options: ActivityResultLauncher<Intent>?,
        firstOption: Boolean,
        secondOption: Boolean,
    ) {
        val intent = Intent(activity, MoreInformationActivity::class.java)
            .putExtra("CONTENT_KEY", moreInfo)
            .putExtra("NEED_PARENTAL_CODE_KEY", firstOption)
            .putExtra("PARENT_NEED_PARENTAL_CODE_KEY", secondOption)
        if (options != null) options.launch(intent) else activity.startActivity(intent)
    }
}
