/*
 * Hosts several composable bodies behind one invokable class: the constructor fixes a kind, and
 * invoke casts payload, extra and, for some kinds, a0 to the types that kind's body expects. Kind
 * 0 draws the audio and subtitle track lists from TrackViewModel state and routes each selection
 * to a TrackChangeLambda. The other kinds draw centred text, an info card, an avatar item, an
 * offers screen or a profile menu, or work on a lock and an activity. A value of the wrong type
 * for the chosen kind fails at its cast.
 */
package player.tracks

import android.graphics.Bitmap
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.TextStyle
import androidx.hilt.navigation.compose.hiltViewModel
import app.avatar.AvatarItem
import app.card.model.InfoCardState
import app.card.ui.InfoCard
import app.common.BackPressHandler
import app.common.pairOrNull
import app.designsystem.SequenceText
import app.menu.ProfileMenuScreen
import app.profile2.ProfileMenuFragment
import app.callbacks2.SvodOffersFragment
import app.callbacks2.SvodOffersViewModel
import app.svod.ui.SvodOffersScreen
import app.sync.OwnerLock
import app.sync.ThumbnailsCollector
import app.theme.ColorPalette
import app.trackselect.TrackSelectionList
import com.bumptech.glide.d_2
import com.google.android.gms.internal.measurement.B1_2
import net.soldenia.androidtv.ui.settings.cgu.TermsOfUseActivity
import app.ui.model.Idle
import app.ui.model.UiResultState
import profile.avatar.UiAvatar

/**
 * kind never changes after construction, so one instance always runs the same branch. Every branch
 * casts payload to a non-null type, so leaving it at its default null fails for every kind.
 */
class ComposeContentLambda(
    private val kind: Int,
    private val payload: Any? = null,
    private val extra: Any? = null,
) {

    @Composable
    operator fun invoke(a0: Any?, a1: Any?, a2: Any?) {
        when (kind) {
            0 -> {
                // Reading extra's State through delegation makes this body recompose whenever the
                // track state changes.
                val state by extra as State<TrackStateValue>
                val vm = payload as TrackViewModel
                // selectedTabIndex is the index of the first selected audio entry, which
                // TrackStateLambda coerces to at least 0.
                TrackSelectionList(
                    audioTracks = state.audio,
                    subtitleTracks = state.subtitles,
                    onAudioTrackSelected = remember(vm) {
                        // remember keyed on vm keeps both callback instances across
                        // recompositions, so TrackSelectionList gets the same lambdas until the
                        // view model changes.
                        TrackChangeLambda(kind = TrackChangeLambda.TRACK_CHANGE_AUDIO, vm = vm)
                    },
                    onSubtitleTrackSelected = remember(vm) {
                        TrackChangeLambda(kind = TrackChangeLambda.TRACK_CHANGE_SUBTITLES, vm = vm)
                    },
                    selectedTabIndex = state.selectedIndex,
                )
            }
            1 -> {
                // a0 is the receiver scope here, because Modifier.align is only available inside
                // BoxScope; the text is centred in that box.
                val scope = a0 as BoxScope
                SequenceText(
                    text = payload as String,
                    modifier = with(scope) { Modifier.align(Alignment.Center) },
                    color = ColorPalette.TextDefault,
                    style = extra as TextStyle,
                )
            }
            2 -> {
                val cardState = payload as InfoCardState
                val content = cardState.content
                // The card gets the content fields positionally, followed by the highlight flag
                // and the Modifier passed as extra.
                InfoCard(
                    content.title,
                    content.body,
                    content.icon,
                    content.primaryAction,
                    content.secondaryAction,
                    content.caption,
                    cardState.highlighted,
                    extra as Modifier,
                )
            }
            3 -> {
                val index = a0 as Int
                val avatars = payload as List<UiAvatar>
                val onAvatarClick = extra as (UiAvatar) -> Unit
                // An out-of-range index draws nothing; with three avatars, index 3 is skipped
                // instead of throwing. The click reads the same list and index when it fires.
                if (index in avatars.indices) {
                    AvatarItem(avatars[index], null) { onAvatarClick(avatars[index]) }
                }
            }
            4 -> {
                // Cancellation handler: restore the owner, then release the lock for it
                val collector = extra as ThumbnailsCollector
                val lock = payload as OwnerLock
                OwnerLock.ownerUpdater.set(lock, collector.owner)
                lock.unlock(collector.owner)
            }
            5 -> {
                val activity = extra as TermsOfUseActivity
                // activity::finish is bound to this TermsOfUseActivity instance, so invoking it
                // finishes that activity.
                B1_2.h(payload as Bitmap, activity::finish)
            }
            6 -> {
                // hiltViewModel resolves the view model from the current ViewModelStoreOwner, so
                // recompositions get the same instance.
                val viewModel: SvodOffersViewModel = hiltViewModel()
                val offersState by viewModel.offersState.collectAsState()
                val fragment = payload as SvodOffersFragment
                // Idle draws nothing. Success draws the offers screen, with every callback routed
                // to the fragment. The link callback also receives the ComposeView passed as
                // extra.
                when (val result = offersState) {
                    Idle -> {}
                    is UiResultState.Success -> {
                        val offers = result.data
                        val view = extra as ComposeView
                        SvodOffersScreen(
                            offers,
                            { offer -> fragment.onOfferClick(viewModel, offers, offer) },
                            { link -> fragment.openLink(view, link) },
                            { fragment.close() },
                        )
                    }
                    is app.ui.model.Error -> {
                        // These calls run during composition. If fragment.activity is null, the
                        // back step is skipped.
                        d_2.c0(fragment, (offersState as app.ui.model.Error).message)
                        fragment.activity?.onBackPressedDispatcher?.onBackPressed()
                    }
                }
                // LaunchedEffect(Unit) starts collectEvents once, when this branch enters
                // composition. Recompositions don't restart it, and it is cancelled when the
                // branch leaves.
                LaunchedEffect(Unit) { fragment.collectEvents(viewModel) }
            }
            else -> {
                // Any kind other than 0 to 6 lands here.
                val fragment = payload as ProfileMenuFragment
                val uiState = fragment.viewModel.uiState.collectAsState()
                // The menu is drawn only when pairOrNull yields a title and subtitle pair.
                // Otherwise only the back handler and event observer below are installed.
                val texts = pairOrNull(uiState.value.title, uiState.value.subtitle)
                val view = extra as ComposeView
                if (texts != null) {
                    val (title, subtitle) = texts
                    // These callbacks read uiState.value when they run, so onConfirm receives the
                    // state at click time, not at composition.
                    ProfileMenuScreen(
                        title,
                        subtitle,
                        uiState.value.message ?: "",
                        { item -> fragment.onMenuItemSelected(item) },
                        { fragment.onEditClicked() },
                        { fragment.openSettings(view) },
                        { fragment.onConfirm(uiState.value) },
                        { fragment.onCancelClicked() },
                    )
                }
                // Installed whether or not the menu is drawn, so back presses always reach the
                // fragment with the latest state.
                BackPressHandler(onBack = { fragment.onBackPressed(uiState.value) })
                LaunchedEffect(Unit) { fragment.observeEvents(view) }
            }
        }
    }
}
