/*
 * Adapts a single two-argument function type to many unrelated callbacks, choosing the action by
 * the caseIndex fixed at construction and casting receiver to the type that action needs. Ten
 * cases (1, 3, 9, 11, 12, 13, 16, 19, 21 and the fallback) are composable bodies that either wrap
 * a receiver-specific content lambda in ContentTheme.wrap or skip their group. Six cases (5, 6,
 * 10, 20, 22, 23) render a view's Compose content directly with the given composer. The rest
 * handle focus, selection, deletion results, EPG inserts, list clicks and video size. Because
 * every cast is unchecked until run, a receiver or argument of the wrong type throws
 * ClassCastException at invoke time.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.format

import androidx.compose.runtime.Composer
import androidx.compose.ui.text.TextStyle
import app.badge2.AndroidViewWrapper
import app.channel.ChannelListAdapter
import app.channel.ChannelViewHolder
import app.epg2.EpgLineData
import app.library.delete.LibraryDeleteWatchedSuggestionFragment
import app.player9.Media3Player
import androidx.media3.common.VideoSize
import app.recording.ButtonFocusAction
import app.ui.callbacks.MultiViewAdapter
import com.google.android.gms.internal.measurement.H1_2
import composables.HostContentLambda
import composeholder.ComposeHolder
import composehost.ComposeHost
import composepage.ComposePage
import composescreen.ComposeScreen
import app.tasks2.ScreenContentLambda
import epg.EpgViewHolder
import focus.FocusScheduler
import net.soldenia.androidtv.ui.main.mylist.deleteRecord.DeleteListActivity
import net.soldenia.androidtv.ui.main.mylist.recordmenu.LibraryDeleteConfirmationActivity
import net.soldenia.androidtv.ui.settings.developer.ServerUrlSettingsActivity
import net.soldenia.androidtv.ui.settings.language.LanguageSettingsActivity
import net.soldenia.androidtv.ui.settings.newsletter.NewsletterSettingsActivity
import net.soldenia.androidtv.ui.settings.cydaza.EditCydaZaActivity
import net.soldenia.androidtv.ui.settings.profiles.profileselection.ProfileSelectionSettingsActivity
import net.soldenia.androidtv.ui.vod.group.GroupDetailsActivity
import net.soldenia.uicomponentcore.ui.interoperability.DisplayChannelMessageComposeView
import net.soldenia.uicomponentcore.ui.interoperability.PreContentOverlayView
import net.soldenia.uicomponentcore.ui.views.PlayerBufferingIndicatorView
import net.soldenia.uicomponenttv.ui.interoperability.ComposeButtonColumnView
import net.soldenia.uicomponenttv.ui.interoperability.EmptyContentComposeView
import selection.SelectionState
import settings.SettingsFragment
import theme.ContentTheme
import vod.VodSaleAdapter
import app.vod.VodItem2

// Two-argument callback whose behaviour is selected by caseIndex.
class FunctionDispatcher(
    val receiver: Any?,
    val caseIndex: Int,
) : (Any?, Any?) -> Any? {

    // The middle argument is ignored.
    constructor(
        receiver: Any?,
        unusedIndex: Int,
        caseIndex: Int,
    ) : this(receiver, caseIndex)

    /**
     * Each call runs exactly one branch and then returns Unit, so callers never receive a value
     * from the dispatched action.
     */
    override fun invoke(
        p1: Any?,
        p2: Any?,
    ): Any? {
        // Any caseIndex outside 0 to 25, including negative values, lands in the else branch.
        when (caseIndex) {
            25 -> {
                // Both sizes must arrive boxed as Int; the pair replaces the debug video size in
                // one assignment.
                val width = p1 as Int
                val height = p2 as Int
                (receiver as Media3Player).debugInfo.videoSize = VideoSize(width, height)
            }

            24 -> {
                // The modulo wraps the index into the item list, so with 5 items an index of 7
                // reports item 2. An empty list makes the modulo divide by zero and throw.
                val index = p1 as Int
                val focused = p2 as Boolean
                (receiver as VodSaleAdapter).let { receiver ->
                    receiver.onFocusChange.invoke(
                        receiver.items[index % receiver.items.size],
                        focused,
                    )
                }
            }

            23 -> {
                val composer = p1 as Composer
                // The cast result is unused but still checks that the second argument is an Int.
                p2 as Int
                (receiver as EmptyContentComposeView).renderBody(c0.b_2.B(1), composer)
            }

            22 -> {
                val composer = p1 as Composer
                p2 as Int
                (receiver as ComposeButtonColumnView).renderContent(c0.b_2.B(1), composer)
            }

            21 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                // A value of 2 in the low two bits of changed is passed as "inputs unchanged".
                // When shouldExecute then returns false, skipToGroupEnd keeps the content already
                // recorded for this group instead of running the body again.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    ContentTheme.wrap(
                        0L,
                        k0.c_2.e(-1390485006, composer, ScreenContentLambda(receiver as ComposePage, 14)),
                        composer,
                        48,
                        1,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            20 -> {
                val composer = p1 as Composer
                p2 as Int
                // The TextStyle receiver is passed straight through to AndroidViewWrapper together
                // with the composer.
                AndroidViewWrapper(receiver as TextStyle, composer, c0.b_2.B(1))
            }

            19 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    ContentTheme.wrap(
                        0L,
                        k0.c_2.e(-470841160, composer, ScreenContentLambda(receiver as EditCydaZaActivity, 13)),
                        composer,
                        48,
                        1,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            18 -> {
                val dismissed = p1 as Boolean
                val deleted = p2 as Boolean
                (receiver as LibraryDeleteWatchedSuggestionFragment).let { receiver ->
                    if (dismissed) {
                        receiver.parentFragmentManager.popBackStack()
                    } else if (deleted) {
                        receiver.sendDeleteResult(dismissed, deleted)
                    }
                }
            }

            17 -> {
                // The first flag is checked to be a Boolean but otherwise ignored; only confirmed
                // decides the result.
                p1 as Boolean
                val confirmed = p2 as Boolean
                (receiver as LibraryDeleteConfirmationActivity).let { receiver ->
                    if (confirmed) {
                        // -1 is Activity.RESULT_OK. The activity finishes whether or not it was
                        // confirmed, so an unconfirmed close leaves the default result.
                        receiver.setResult(-1)
                    }
                    receiver.finish()
                }
            }

            16 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    ContentTheme.wrap(
                        0L,
                        k0.c_2.e(309900417, composer, ScreenContentLambda(receiver as NewsletterSettingsActivity, 11)),
                        composer,
                        48,
                        1,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            15 -> {
                val backStackPopped = p1 as Boolean
                val shouldFinish = p2 as Boolean
                (receiver as DeleteListActivity).let { activity ->
                    if (backStackPopped) {
                        activity.supportFragmentManager.popBackStack()

                        // post queues the action on the button column's message queue, so it runs
                        // after this callback returns rather than during the back-stack change.
                        activity.binding.buttonColumn.let { buttonColumn ->
                            buttonColumn.post(ButtonFocusAction(buttonColumn, 8))
                        }
                    } else if (shouldFinish) {
                        activity.finish()
                    }
                }
            }

            14 -> {
                val index = p1 as Int
                val checked = p2 as Boolean
                // The secondary list must already hold an entry at index, because ArrayList.set
                // throws IndexOutOfBoundsException instead of growing the list.
                @Suppress("UNCHECKED_CAST")
                ((receiver as MultiViewAdapter).secondary as ArrayList<Boolean>)[index] = checked
            }

            13 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    ContentTheme.wrap(
                        0L,
                        k0.c_2.e(-657983292, composer, ScreenContentLambda(receiver as LanguageSettingsActivity, 10)),
                        composer,
                        48,
                        1,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            12 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    ContentTheme.wrap(
                        0L,
                        k0.c_2.e(-939895062, composer, ScreenContentLambda(receiver as SettingsFragment, 8)),
                        composer,
                        48,
                        1,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            11 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    ContentTheme.wrap(
                        0L,
                        k0.c_2.e(-448932774, composer, ScreenContentLambda(receiver as ServerUrlSettingsActivity, 7)),
                        composer,
                        48,
                        1,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            10 -> {
                val composer = p1 as Composer
                p2 as Int
                (receiver as PlayerBufferingIndicatorView).renderContent(c0.b_2.B(1), composer)
            }

            9 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    ContentTheme.wrap(
                        0L,
                        k0.c_2.e(950397372, composer, ScreenContentLambda(receiver as ComposeHolder, 5)),
                        composer,
                        48,
                        1,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            8 -> {
                val item = p1 as VodItem2
                val selected = p2 as Boolean
                // The selected flag is passed to the scheduler and also captured in the action
                // together with the activity and item.
                FocusScheduler.schedule(selected, H1_2(5, receiver as GroupDetailsActivity, item, selected))
            }

            7 -> {
                val channelNumber = p1 as Int
                val insertedCount = p2 as Int
                (receiver as EpgViewHolder).let { receiver ->
                    val adapter = receiver.programsAdapter
                    // The insert is applied only when this holder's adapter exists and still shows
                    // the given channel, so a holder bound to another channel ignores the event.
                    if (adapter != null && (adapter.i as EpgLineData).channelNumber == channelNumber) {
                        // The layout listener is registered before the range is announced, so it
                        // is in place for the layout that the insertion triggers.
                        receiver.gridView?.let { gridView ->
                            gridView.addOnLayoutChangeListener(a7.a_2(gridView, 1))
                        }

                        // The new programs are assumed to be appended already, so they occupy the
                        // last insertedCount slots: 10 programs after adding 3 gives positions 7
                        // to 9.
                        adapter.notifyItemRangeInserted(
                            (adapter.i as EpgLineData).programs.size - insertedCount,
                            insertedCount,
                        )

                        receiver.restartRefresh()
                    }
                }
            }

            6 -> {
                val composer = p1 as Composer
                p2 as Int
                (receiver as PreContentOverlayView).renderContent(c0.b_2.B(1), composer)
            }

            5 -> {
                val composer = p1 as Composer
                p2 as Int
                (receiver as DisplayChannelMessageComposeView).renderContent(c0.b_2.B(1), composer)
            }

            4 -> {
                val enabled = p2 as Boolean
                for (listener in (receiver as SelectionState).listeners) {
                    // Flip the stored value for this key when enabled is true, keep it otherwise.
                    val value = enabled != (listener.selection.values.get(p1) == true)
                    listener.selection.set(p1, value)
                }
            }

            3 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    ContentTheme.wrap(
                        0L,
                        k0.c_2.e(-1649482296, composer, ScreenContentLambda(receiver as ComposeScreen, 2)),
                        composer,
                        48,
                        1,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            2 -> {
                val focused = p1 as Boolean
                val holder = p2 as ChannelViewHolder

                (receiver as ChannelListAdapter).let { receiver ->
                    if (focused) {
                        // bindingAdapterPosition can be RecyclerView.NO_POSITION when the holder
                        // is not bound at that moment.
                        receiver.selectedPosition = holder.bindingAdapterPosition

                        receiver.viewHolder = holder
                    } else {
                        // Losing focus clears only the held view holder; selectedPosition keeps
                        // the last focused position.
                        receiver.viewHolder = null
                    }
                }
            }

            1 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    ContentTheme.wrap(
                        0L,
                        k0.c_2.e(-1456139623, composer, HostContentLambda(receiver as ComposeHost, 28)),
                        composer,
                        48,
                        1,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            0 -> {
                val position = p1 as Int
                val items = p2 as List<*>

                (receiver as CategoryLineViewHolder).let { holder ->
                    holder.onViewMoreItemClick?.invoke(
                        position,
                        holder.binding.titleText.text.toString(),
                        items,
                    )
                }
            }

            else -> {
                // The fallback follows the same skip-or-compose pattern as the numbered composable
                // cases, for the profile selection screen.
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    ContentTheme.wrap(
                        0L,
                        k0.c_2.e(
                            -1555738413,
                            composer,
                            ScreenContentLambda(receiver as ProfileSelectionSettingsActivity, 15),
                        ),
                        composer,
                        48,
                        1,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
        return Unit
    }
}
