/*
 * Activity whose whole content is CodeForgotPage in Compose; the page's onBack callback finishes
 * the activity.
 */
package net.soldenia.androidtv.ui

import android.os.Bundle
import androidx.activity.compose.setContent
import app.ui.base.BaseActivity

class CodeForgotActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            CodeForgotPage(onBack = { finish() })
        }
    }
}
