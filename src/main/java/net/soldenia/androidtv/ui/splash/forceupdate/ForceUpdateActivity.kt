/*
 * Shows the forced-update screen: on creation, the activity sets ForceUpdateScreen as its only
 * Compose content.
 */
package net.soldenia.androidtv.ui.splash.forceupdate

import android.os.Bundle
import androidx.activity.compose.setContent
import app.ui.base.BaseActivity

class ForceUpdateActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { ForceUpdateScreen() }
    }
}
