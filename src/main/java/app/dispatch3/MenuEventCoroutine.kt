/*
 * Forwards a UI media event to the activity's handler inside runWhenCreated.
 */
package app.dispatch3

import app.marker.UiMediaEvent

suspend fun PlaybackPlayerPresenter.menuEvent(uiMediaEvent: UiMediaEvent) {
    activity.runWhenCreated { activity.handleUiMediaEvent(uiMediaEvent) }
}
