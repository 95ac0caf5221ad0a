/*
 * Suspends while collecting the menu view model's events, passing each one to a StreamCollector
 * built for the fragment and the view.
 */
package app.profile2

import androidx.compose.ui.platform.ComposeView
import app.player3.StreamCollector

suspend fun ProfileStateCollector(fragment: ProfileMenuFragment, composeView: ComposeView) {
    fragment.viewModel.events.collect(StreamCollector(21, fragment, composeView))
}
