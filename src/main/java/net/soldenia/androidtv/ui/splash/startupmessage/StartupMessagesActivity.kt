package net.soldenia.androidtv.ui.splash.startupmessage

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import app.player.ComposeLambda
import app.ui.base.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import startup.StartupMessagesViewModel

/**
 * Shows the startup messages that login returned, one at a time; the screen closes itself once
 * the view model reports that every message is done.
 */
@AndroidEntryPoint
class StartupMessagesActivity : BaseActivity() {

    val viewModel: StartupMessagesViewModel by viewModels()

    // ComposeLambda 25 is the screen's themed content, written as a (Composer, Int) function.
    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent(content = ComposeLambda(this, 25) as @Composable () -> Unit)
    }
}
