/*
 * Fetches provider data, then sends Dismiss; a fetch that throws skips the event.
 */
package app.error

import android.content.Context
import contentprovider.TntChannelEpgProvider
import erroraction.Dismiss

suspend fun fetchError(
  context: Context,
  viewModel: ErrorStateMapper,
) {
  TntChannelEpgProvider.fetch(context)
  viewModel.sendEvent(Dismiss)
}
