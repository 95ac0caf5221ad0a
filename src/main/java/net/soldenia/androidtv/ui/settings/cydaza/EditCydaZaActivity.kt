/*
 * Shows EditCydaZaScreen as this activity's Compose content and sends its back click through the
 * back dispatcher, as a hardware back would.
 */
package net.soldenia.androidtv.ui.settings.cydaza

import android.os.Bundle
import androidx.activity.compose.setContent
import app.ui.base.BaseActivity

class EditCydaZaActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            EditCydaZaScreen(onBackClicked = { onBackPressedDispatcher.onBackPressed() })
        }
    }
}
