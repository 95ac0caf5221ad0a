package net.soldenia.androidtv.ui.splash.startupmessage

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import app.ui.base.BaseActivity
import composeui.AppTheme
import dagger.hilt.android.AndroidEntryPoint
import startup.StartupMessagesViewModel

/**
 * Shows the startup messages that login returned, one at a time; the screen closes itself once
 * the view model reports that every message is done.
 */
@AndroidEntryPoint
class StartupMessagesActivity : BaseActivity() {

    val viewModel: StartupMessagesViewModel by viewModels()

    // ComposeLambda 25: the screen's content inside the app theme.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { AppTheme({}) { StartupMessagesScreen(this) } }
    }
}
