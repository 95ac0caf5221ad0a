// CombinedContext is internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.ui.compose

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import app.util.UiHelpers
import app.badge.SequenceText
import app.badge.TitledRow
import app.bundle.BundleFactory
import app.compose4.Colors
import app.compose4.CompositionDefaults
import app.device.EmulatorDetector
import app.errors.ErrorMapper
import androidx.lifecycle.viewmodel.CreationExtras
import factories.ViewModelFactories
import cards.BadgeGroup
import app.home2.VodPortalSearchFragment
import app.lambdas.ComposableLambdas
import app.newsletter.NewsletterScreen
import app.newsletter.previewLambdaOne
import owners.ViewModelOwners as ViewModelStoreOwnerHolder
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composable
import runtime.ComposerUtils
import app.screen.ScreenComposables
import app.theme.ColorPalette
import kotlinx.coroutines.ThreadContextElement as Supplier2
import player.tracks.ComposeContentLambda
import player.tracks.TrackViewModel
import app.util5.EmptyStateMessage
import states.ComposeStates as TrackUtils
import app.vod.VodItem2
import com.google.android.gms.internal.measurement.B1_2
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp
import resources.StringResources
import kotlin.coroutines.CombinedContext
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import net.soldenia.androidtv.ui.splash.forceupdate.ForceUpdateActivity
import net.soldenia.core.repository.model.ChannelType
import net.soldenia.core.repository.model.ServicePlanChannel
import net.soldenia.core.services.player.exoplayer.IExoPlayer
import net.soldenia.core.services.player.v2.FirstFrameState
import net.soldenia.core.services.player.v2.noOpStateChange

// Two-argument function whose behaviour is selected by [kind].
public class ComposeLambda(public val kind: Int) : Function2<Any?, Any?, Any?> {

    /**
     * The first argument is discarded, so ComposeLambda(7, 5) behaves exactly like
     * ComposeLambda(5).
     */
    public constructor(ignored: Int, kind: Int) : this(kind)

    /**
     * Most composable kinds read p as the Composer and p2 as the changed flags. Other kinds take a
     * fold accumulator and a context element, strings, or model objects. Kinds with no branch,
     * such as 14, 18 and 19, reach the final channel check and fail its cast unless p is a
     * ServicePlanChannel.
     */
    override fun invoke(p: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = p as Composer
                val changed = p2 as Int
                // The callee always receives updateChangedFlags(1), whatever value arrived in p2.
                // Kinds 2, 3, 15 and 22 follow the same pattern.
                EmptyStateMessage(ComposerUtils.updateChangedFlags(1), composer)
                return Unit
            }
            1 -> {
                val composer = p as Composer
                val changed = p2 as Int
                // The first argument is false only when the low two bits of changed equal 2. For
                // example, changed = 2 passes (false, 0) and changed = 3 passes (true, 1).
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // The view model lookup sits inside two nested replace groups. Both
                    // endReplaceGroup calls below must run before the state is collected, closing
                    // the inner group first.
                    composer.startReplaceGroup(1890788296)
                    val owner = ViewModelStoreOwnerHolder.current(composer)
                    // With no ViewModelStoreOwner in the composition, this kind throws instead of
                    // composing anything.
                    if (owner == null) {
                        throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                    } else {
                        val factory = ViewModelFactories.create(owner, composer)
                        composer.startReplaceGroup(1729797275)
                        // Owners that supply default creation extras pass them to the lookup. Any
                        // other owner gets CreationExtras.Empty.
                        val extras = if (owner is HasDefaultViewModelProviderFactory) {
                            owner.defaultViewModelCreationExtras
                        } else {
                            CreationExtras.Empty
                        }
                        val viewModel = TrackUtils.viewModel(TrackViewModel::class.java, owner, factory, extras, composer)
                        composer.endReplaceGroup()
                        composer.endReplaceGroup()
                        val trackViewModel = viewModel as TrackViewModel
                        // Collecting trackState makes this content recompose when the flow emits.
                        // The remembered content lambda captures both the view model and that
                        // state.
                        val trackState = TrackUtils.collectAsState(trackViewModel.trackState, composer)
                        BundleFactory.provide(0L, ComposableLambdas.remember(69714229, composer, ComposeContentLambda(0, trackViewModel, trackState)), composer, 48, 1)
                    }

                } else {
                    // When the skip test fails, the whole group is skipped and the view model is
                    // not looked up again.
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            2 -> {
                val composer = p as Composer
                val changed = p2 as Int
                B1_2.g(ComposerUtils.updateChangedFlags(1), composer)
                return Unit
            }
            3 -> {
                val composer = p as Composer
                val changed = p2 as Int
                UiHelpers.ObserveActivityState(ComposerUtils.updateChangedFlags(1), composer)
                return Unit
            }
            4 -> {
                val composer = p as Composer
                val changed = p2 as Int
                // This kind uses the same skip test as kind 1 and provides the fixed
                // previewLambdaOne content.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    BundleFactory.provide(0L, previewLambdaOne, composer, 48, 1)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            5 -> {
                val composer = p as Composer
                val changed = p2 as Int
                // The newsletter route composable, called in its compiled (composer, flags) form.
                val route: @Composable () -> Unit = { NewsletterScreen() }
                (route as (Composer, Int) -> Unit)(composer, ComposerUtils.updateChangedFlags(1))
                return Unit
            }
            6 -> {
                val tag = p as String
                val message = p2 as String
                // The log call runs while holding EmulatorDetector.lock, so it is serialized with
                // any other code synchronized on that lock. Returning from inside the block
                // releases the lock.
                synchronized(EmulatorDetector.lock) {
                    Log.i(tag, message, null)
                    return Unit
                }
            }
            7 -> {
                val boolean = p as Boolean
                val intrinsicSize = p2 as CoroutineContext.Element
                return boolean
            }
            8 -> {
                // Kinds 8 and 9 are identical. Each adds the element to the accumulated context
                // with plus, where an element with an existing key replaces the earlier one.
                val context = p as CoroutineContext
                val intrinsicSize = p2 as CoroutineContext.Element
                return context.plus(intrinsicSize)
            }
            9 -> {
                val context = p as CoroutineContext
                val intrinsicSize = p2 as CoroutineContext.Element
                return context.plus(intrinsicSize)
            }
            10 -> {
                val integer = p as Int
                val intrinsicSize = p2 as CoroutineContext.Element
                // Used as a fold step, this counts elements. Folding a three-element context from
                // 0 returns 3.
                return integer + 1
            }
            11 -> {
                val composer = p as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val padding = Modifier.padding(55.0f.dp, 60.0f.dp, 0.0f.dp, 0.0f.dp)
                    val padding2 = Modifier.padding(0.0f.dp, 24.0f.dp, 0.0f.dp, 0.0f.dp)
                    val contentDescription = StringResources.stringResource(2131951837, composer)
                    TitledRow(padding, padding2, null, contentDescription, null, null, null, 105.5f, 0L, true, composer, 817889328, 372)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            12 -> {
                val intrinsicSize = p2 as CoroutineContext.Element
                var integer = p
                // When the element is a Supplier2, a non-Int p counts as 1. For example, p = 2
                // returns 3, p = "x" returns 2, and p = 0 returns the element itself. Elements of
                // any other type leave p unchanged.
                if (intrinsicSize is Supplier2<*>) {
                    val count = if (p is Int) p else null
                    val inCount = if (count != null) count else 1
                    return if (!(inCount == 0)) inCount + 1 else intrinsicSize
                }
                return integer
            }
            13 -> {
                val supplier2 = p as Supplier2<*>?
                val intrinsicSize = p2 as CoroutineContext.Element
                // Once p holds a Supplier2 it is returned unchanged. Folding a context therefore
                // yields the first Supplier2 element reached, or null if there is none.
                if (supplier2 != null) {
                    return supplier2
                } else {
                    return if (intrinsicSize is Supplier2<*>) {
                        intrinsicSize
                    } else {
                        null
                    }
                }

            }
            15 -> {
                val composer = p as Composer
                val changed = p2 as Int
                ErrorMapper.Content(ComposerUtils.updateChangedFlags(1), composer)
                return Unit
            }
            16 -> {
                val vodItem = p as VodItem2
                val boolean = p2 as Boolean
                val newsletterSearchFragment = VodPortalSearchFragment.Companion
                return Unit
            }
            17 -> {
                val unused = p as Int
                return Unit
            }
            20 -> {
                val str = p as String
                val boolean = p2 as Boolean
                return IExoPlayer.format(str, boolean)
            }
            21 -> {
                val firstFrameState = p as FirstFrameState
                val firstFrameState2 = p2 as FirstFrameState
                return noOpStateChange(firstFrameState, firstFrameState2)
            }
            22 -> {
                val composer = p as Composer
                val changed = p2 as Int
                ScreenComposables.Screen(ComposerUtils.updateChangedFlags(1), composer)
                return Unit
            }
            23 -> {
                val str = p as String
                val intrinsicSize = p2 as CoroutineContext.Element
                // This builds a comma-separated list. An empty accumulator takes only the
                // element's text, so folding A and then B from "" gives "A, B".
                if (str.length == 0) {
                    return intrinsicSize.toString()
                }
                return str + ", " + intrinsicSize
            }
            24 -> {
                val acc = p as CoroutineContext
                val element = p2 as CoroutineContext.Element
                val minusKey = acc.minusKey(element.key)
                val emptyCoroutineContext = EmptyCoroutineContext
                // If acc held nothing but an element with the same key, the new element alone is
                // returned, so no CombinedContext is built with an empty side.
                if (minusKey === emptyCoroutineContext) {
                    return element
                }
                val key = ContinuationInterceptor
                val interceptor = minusKey.get(key) as ContinuationInterceptor?
                if (interceptor == null) {
                    return CombinedContext(minusKey, element)
                }
                val minusKey2 = minusKey.minusKey(key)
                // When the interceptor was the only other element, the result is the new element
                // followed by the interceptor.
                return if (minusKey2 === emptyCoroutineContext) {
                    CombinedContext(element, interceptor)
                } else CombinedContext(CombinedContext(minusKey2, element), interceptor)
            }
            25 -> {
                val unused = p as Int
                val unused2 = p2 as Boolean
                return Unit
            }
            26 -> {
                val unused = p as Int
                val item = p2 as BadgeGroup
                return Unit
            }
            27 -> {
                val composer = p as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val contentDescription = StringResources.stringResource(2131951798, composer)
                    val fillMaxSize = Modifier.fillMaxWidth()
                    // The text style is taken from the Colors provided through
                    // CompositionDefaults.local, so it follows whichever provider is nearest in
                    // the composition.
                    val bodyM = (composer.consume(CompositionDefaults.local) as Colors).bodyM
                    // The text color is white at half opacity.
                    val color = ColorPalette.White.copy(alpha = 0.5f)
                    val i = 0
                    SequenceText(contentDescription, fillMaxSize, color, bodyM, i.toLong(), 3, 0, 0, 0, null, null, composer, 48, 2000)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            28 -> {
                val context = p as Context
                val url = p2 as String
                val code = ForceUpdateActivity.code
                // The flags are applied to the intent before the URL is stored under ARG_URL. The
                // Context is used directly to start the activity.
                val intent = Intent(context, ForceUpdateActivity::class.java).addFlags(268468224)
                intent.putExtra("ARG_URL", url)
                context.startActivity(intent)
                return Unit
            }
            else -> {
                // The result is true when streams has a non-null dashId, when canalPlusId is
                // non-null, or when the type is FAST, TEST_FAST or MOSAIC. A null streams counts
                // as having no dashId. For example, a FAST channel with null streams and a null
                // canalPlusId still returns true.
                val channel = p as ServicePlanChannel
                val type = p2 as ChannelType
                val streams = channel.streams
                return streams?.dashId != null || type == ChannelType.FAST ||
                    type == ChannelType.TEST_FAST || channel.canalPlusId != null ||
                    type == ChannelType.MOSAIC
            }
        }
    }
}
