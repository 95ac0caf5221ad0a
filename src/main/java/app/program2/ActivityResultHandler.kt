/*
 * Handles a child activity's result for MultiProgramActivity, choosing a branch by the resultKind
 * fixed at construction. Kind 0 only re-dispatches the program entities, and only when the result
 * is RESULT_OK. Any other kind finishes the activity on result code 12. Otherwise it reads a VOD
 * order or a subscribed item from the result intent, re-dispatches the entities and, for code 11,
 * starts checkSubscriptionAndPlay with that item. Each dispatch and the check run as coroutines in
 * the view model's scope on its default dispatcher.
 */
package app.program2

import android.app.Activity
import android.os.Build
import android.os.Parcelable
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.viewModelScope
import app.vod.VodItem2
import app.vod.VodOrderData as VodOrder
import kotlinx.coroutines.launch
import net.soldenia.androidtv.ui.program.MultiProgramActivity

class ActivityResultHandler(
    private val activity: MultiProgramActivity,
    private val resultKind: Int,
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        val resultData = result.data
        when (resultKind) {
            0 -> {
                result.takeIf {
                    it.resultCode == Activity.RESULT_OK
                }?.let {
                    // The three ids are read before the launch, so the coroutine works with the
                    // values they hold when the result arrives, not with later ones.
                    val viewModel = activity.viewModel.value
                    val collectionId = viewModel.collectionId
                    val replayCollectionId = viewModel.replayCollectionId
                    val contentId = viewModel.contentId
                    viewModel.viewModelScope.launch(viewModel.defaultDispatcher) {
                        app.program2.ProgramEntityDispatcher(
                            collectionId, viewModel,
                            replayCollectionId,
                            contentId, false
                        ).dispatch()
                    }
                }
            }
            else -> {
                when (result.resultCode) {
                    // Code 12 closes this screen and reports RESULT_OK to its own caller; no
                    // extras are read and nothing is dispatched.
                    12 -> {
                        activity.setResult(Activity.RESULT_OK)
                        activity.finish()
                    }
                    else -> {
                        // From API 33 the typed getParcelableExtra is used. On older versions the
                        // untyped result is cast with as?, so an extra of another type gives null
                        // instead of throwing, as does a missing intent.
                        val orderExtra = resultData
                            ?.let { intent ->
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                    intent.getParcelableExtra(
                                        "RESULT_VOD_ORDER_KEY",
                                        VodOrder::class.java,
                                    )
                                } else {
                                    @Suppress("DEPRECATION")
                                    intent.getParcelableExtra<Parcelable>("RESULT_VOD_ORDER_KEY") as? VodOrder
                                }
                            }
                        val subscribedExtra = resultData
                            ?.let { intent ->
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                    intent.getParcelableExtra(
                                        "RESULT_VOD_SUBSCRIBED_KEY",
                                        VodItem2::class.java,
                                    )
                                } else {
                                    @Suppress("DEPRECATION")
                                    intent.getParcelableExtra<Parcelable>("RESULT_VOD_SUBSCRIBED_KEY") as? VodItem2
                                }
                            }
                        // An order wins over a subscribed item: with an order, the item is
                        // order.vodItem and the order is kept; with only a subscribed item, the
                        // order is null. With neither, the callback returns here, so this result
                        // causes no dispatch and no playback.
                        val (vodItem, vodOrder) = orderExtra
                            ?.let { order -> order.vodItem to order }
                            ?: subscribedExtra?.let { item -> item to null }
                            ?: return

                        val viewModel = activity.viewModel.value
                        val collectionId = viewModel.collectionId
                        val replayCollectionId = viewModel.replayCollectionId
                        val contentId = viewModel.contentId
                        viewModel.viewModelScope.launch(viewModel.defaultDispatcher) {
                            app.program2.ProgramEntityDispatcher(
                                collectionId, viewModel,
                                replayCollectionId,
                                contentId, false
                            ).dispatch()
                        }

                        // The check runs in a coroutine launched separately from the dispatch, so
                        // it does not wait for the dispatch to finish. When the item came from the
                        // subscribed extra, the expireDate and id passed are both null.
                        if (result.resultCode == 11) {
                            val options = vodOrder?.expireDate
                            val channelId = vodOrder?.id
                            val playbackItem1 = vodItem
                            viewModel.viewModelScope.launch(viewModel.defaultDispatcher) {
                                viewModel.checkSubscriptionAndPlay(
                                    options, channelId, playbackItem1
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
