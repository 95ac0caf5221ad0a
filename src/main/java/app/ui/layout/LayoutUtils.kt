/*
 * Gathers static helpers that are used from Kotlin and, through @JvmStatic, from Java. They build
 * My List sections from repository groups, lay out several Compose screens and dialogs, walk
 * exception cause chains, map status codes to names, and fill MediaFormat entries. The enclosing
 * abstract class supplies its SegmentNavigator moves from two raw neighbour lookups that
 * subclasses provide. The companion functions keep no shared state; each Compose function keeps
 * its own state in remember blocks scoped to its call site.
 */
package app.ui.layout

import android.graphics.Bitmap
import android.media.MediaFormat
import android.view.ViewGroup
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.view.children
import buttons.ButtonsSelector
import colors.Palette
import app.badge2.ActionButton
import components.BackButton
import components.ButtonStyle
import components.InfoDialog
import components.TopDecoration
import core.PageContent
import dialog.DialogButtonList
import dialog.DialogScreen
import effects.elevated
import eventhandling.UiEventCollector
import events.UiEventStream
import java.io.IOException
import java.nio.ByteBuffer
import java.util.AbstractList
import kotlin.reflect.KClass
import kotlin.reflect.cast
import mylist.MyListSection
import navigation.BackPressHandler
import net.soldenia.core.repository.model.Format
import net.soldenia.core.repository.model.MyListGroup
import net.soldenia.core.repository.model.Type
import net.soldenia.core.services.ChannelEpgService
import onboarding.OnboardingPage
import pager.FocusPageEffect
import pager.NextPageAction
import pager.PageAction
import app.auth.login.UnlockStatus
import app.auth.login.PictureOrientation as PictureFormat
import prefs.PreferenceKey
import app.recording.model.RecordItem
import app.recording.model.recordedText
import ui.adult.UiAdultSectionItem as SectionItem
import segments.SegmentNavigator
import switcher.SwitcherContent
import app.ui.model.UiText.Str as RawText
import app.theme.LocalAppTypography
import tiles.PosterItem
import transitions.SwitchTransition
import app.ui.components.AppText
import ui.DialogButton
import views.CallbackHostView
import vod.resolveVodItem

abstract class LayoutUtils : SegmentNavigator {
    /**
     * Returns the position before the given one, or -1 when there is none. Every navigation method
     * below is derived from this lookup and getNextRaw.
     */
    abstract fun getPreviousRaw(position: Int): Int

    abstract fun getNextRaw(position: Int): Int

    /**
     * Steps back only when the step would not land on the first position. For example, if
     * getPreviousRaw(2)=1 and getPreviousRaw(1)=0, the result from 2 is 1. From 1, the previous
     * position is 0 and getPreviousRaw(0) is -1, so the result is -1.
     */
    override fun previousIfNotFirst(position: Int): Int {
        val prev = getPreviousRaw(position)
        if (prev == -1) return -1
        val prevPrev = getPreviousRaw(prev)
        return if (prevPrev == -1) -1 else prev
    }

    /**
     * Mirror of previousIfNotFirst: it returns the next position only if that position has a
     * successor of its own, so the last position is never returned.
     */
    override fun nextIfNotLast(position: Int): Int {
        val next = getNextRaw(position)
        if (next == -1) return -1
        val nextNext = getNextRaw(next)
        return if (nextNext == -1) -1 else next
    }

    /**
     * Plain moves pass the raw lookups through unchanged, including -1 at either end.
     */
    override fun next(position: Int): Int = getNextRaw(position)

    override fun previous(position: Int): Int = getPreviousRaw(position)

    companion object {
        // All four constants share the value 0.
        const val STATE_NONE = 0
        const val TYPE_NONE = 0
        const val MODE_NONE = 0
        const val KIND_NONE = 0

        @JvmStatic
        fun createTag(name: String): PreferenceKey = PreferenceKey(name)

        // Builds one section. The format comes from the first item only when that item is a
        // PosterItem; record tiles, adult tiles and empty groups all fall back to LANDSCAPE.
        @JvmStatic
        suspend fun buildMyListGroup(group: MyListGroup): MyListSection {
            // The first non-null source wins: records, then VOD orders, then portals, then adult sections.
            val items: List<Any> =
                    group.records?.mapNotNull { record ->
                        val channel = ChannelEpgService.getChannel(record.record?.channelId)
                        // Records whose inner record is null are dropped. The channel lookup may
                        // get a null id, and then the picture and title fall back as shown.
                        // A recording's tile shows its title (its details).
                        record.record?.let {
                            /**
                             * The picture falls back to the channel placeholder and the title
                             * falls back to the channel name, so a record with a known channel
                             * still shows a tile.
                             */
                            RecordItem(
                                    it,
                                    record.live,
                                    record.pictures ?: channel?.placeholder,
                                    channel,
                                    record.live?.title ?: channel?.name ?: "",
                                    record.record?.recordedText(),
                                    true,
                            )
                        }
                    }
                            ?: group.vods?.map { item ->
                                PosterItem(item, PictureFormat.PORTRAIT_BIG, true)
                            }
                            ?: group.portals?.map { item ->
                                PosterItem(resolveVodItem(item).pictures, item.portal, PictureFormat.SQUARE)
                            }
                            ?: group.adultSection?.map { section ->
                                val title = section.title ?: ""
                                // A missing type or title becomes an empty string rather than
                                // null.
                                val typeName = section.type?.name ?: ""
                                // Both picture arguments prefer the preview image and use the main
                                // image when the preview is null.
                                val pictures = section.pictures
                                SectionItem(
                                        title,
                                        null,
                                        null,
                                        5,
                                        null,
                                        null,
                                        null,
                                        null,
                                        pictures?.preview ?: pictures?.main,
                                        PictureFormat.LANDSCAPE,
                                        null,
                                        null,
                                        null,
                                        true,
                                        null,
                                        typeName,
                                        UnlockStatus,
                                        Format.LIVE,
                                        false,
                                        pictures?.preview ?: pictures?.main,
                                )
                            }
                            ?: emptyList()
            // For example, a group holding VOD orders yields PORTRAIT_BIG, a portal group yields
            // SQUARE, and a record group yields LANDSCAPE.
            val format = (items.firstOrNull() as? PosterItem)?.format ?: PictureFormat.LANDSCAPE
            return MyListSection(RawText(group.title ?: ""), items, format)
        }

        // Groups whose type is UNKNOWN are skipped. The others are built one after another in list
        // order, because map calls the suspend builder sequentially.
        @JvmStatic
        suspend fun buildMyListGroups(groups: List<MyListGroup>): List<MyListSection> =
                groups.filter { group -> group.type != Type.UNKNOWN }.map { group -> buildMyListGroup(group) }

        // Returns 4 for ARGB_8888 and 1 for ALPHA_8. Any other config, including a null config,
        // throws IllegalArgumentException.
        @JvmStatic
        fun bytesPerPixel(bmp: Bitmap): Int {
            return when (bmp.config) {
                Bitmap.Config.ARGB_8888 -> 4
                Bitmap.Config.ALPHA_8 -> 1
                else ->
                        throw IllegalArgumentException(
                                "RenderScript Toolkit. Only ARGB_8888 and ALPHA_8 Bitmap are supported."
                        )
            }
        }

        // True when the exception or any cause in its chain is exactly of the given class. A null
        // exception gives false.
        @JvmStatic
        fun hasWrappedThrowable(exception: IOException?, wrappedThrowableClass: KClass<out Throwable>): Boolean {
            return findCause(wrappedThrowableClass, exception) != null
        }

        @Composable
        @JvmStatic
        fun ButtonDialog(
            buttons: List<*>,
            adapterKey: Int,
            title: String,
            icon: String? = null,
            onBack: () -> Unit
        ) {
            // The selection starts at adapterKey. Because remember has no key, a later change of
            // adapterKey does not reset it.
            val selectedIndex = remember { mutableIntStateOf(adapterKey) }
            DialogScreen(title = title, onBack = onBack) {
                DialogButtonList(icon, buttons, adapterKey, selectedIndex)
            }
        }

        @Composable
        @JvmStatic
        fun PagerSection(
            modifier: Modifier = Modifier,
            entries: AbstractList<OnboardingPage>,
            onPageDisplayed: (OnboardingPage) -> Unit,
            onDone: () -> Unit,
        ) {
            // Index of the page being shown. It lives here, and the back, previous and next
            // actions all receive this same state object to change it.
            val currentIndex = remember { mutableIntStateOf(0) }
            // Re-read from entries whenever the index changes. getOrNull yields null past either
            // end, and then the column renders no page or button.
            val currentPage =
                remember(currentIndex.intValue) { mutableStateOf(entries.getOrNull(currentIndex.intValue)) }
            val focusRequester = remember { FocusRequester() }
            // Remembered once per call site, so the same handler instance is reused across
            // recompositions.
            BackPressHandler(onBack = remember { PageAction(0, currentIndex) })
            TopDecoration(null)
            // The on-screen back button appears only from the second page onward.
            if (currentIndex.intValue > 0) {
                BackButton(remember { PageAction(1, currentIndex) }, modifier.padding(start = 48.dp, top = 28.dp))
            }
            Column(
                modifier = Modifier.fillMaxSize().padding(top = 32.dp).padding(horizontal = 147.5.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                val page = currentPage.value
                if (page != null) {
                    // Invoked each time this block composes with a non-null page, not only once
                    // per page.
                    onPageDisplayed(page)
                    PageContent(null, page)
                    // True on the last page. With an empty list, lastIndex is -1 and no page is
                    // shown, so this line is never reached.
                    val finished = currentIndex.intValue == entries.lastIndex
                    // The label switches between two string resources depending on whether this is
                    // the last page.
                    val buttonText = stringResource(if (finished) 2131952693 else 2131952694)
                    // The action is rebuilt only when finished or onDone changes. The index state
                    // it mutates is the same object every time.
                    ActionButton(
                        remember(finished, onDone) { NextPageAction(finished, onDone, currentIndex) },
                        buttonText,
                        modifier.focusRequester(focusRequester).padding(top = 34.5.dp),
                    )
                }
                // Keyed on the index, so the effect restarts after each page change and runs the
                // focus block against the shared FocusRequester.
                LaunchedEffect(
                    currentIndex.intValue,
                    block = remember { FocusPageEffect(focusRequester, currentIndex) },
                )
            }
        }

        @Composable
        @JvmStatic
        fun ViewSwitcher(
            firstVisible: Boolean,
            secondVisible: Boolean,
            modifier: Modifier,
        ) {
            // Animates between two contents whenever firstVisible flips. secondVisible is passed
            // straight through and does not start an animation by itself.
            AnimatedContent(
                targetState = firstVisible,
                modifier =
                    modifier
                        .height(61.5.dp)
                        .background(Palette.switcherBackground, RectangleShape)
                        .elevated(16.dp),
                transitionSpec = remember { SwitchTransition(6) },
                label = "View Switcher Animation",
            ) { showFirst ->
                SwitcherContent(showFirst, secondVisible)
            }
        }

        @Composable
        @JvmStatic
        fun IconLabelRow(iconResId: Int, labelResId: Int) {
            Row(
                modifier = Modifier.fillMaxSize(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The label text comes from labelResId, while the chip further along shows the
                // string for iconResId. The image between them always uses the same fixed
                // drawable.
                AppText(
                    stringResource(labelResId),
                    Modifier.padding(end = 14.5.dp),
                    style = LocalAppTypography.current.label,
                )
                Image(painterResource(2131231110), null, Modifier.size(16.dp, 12.65.dp))
                Spacer(Modifier.width(13.5.dp))
                Box(
                    modifier =
                        Modifier
                            .background(Palette.chipTint.copy(alpha = 0.2f), RoundedCornerShape(24.dp))
                            .padding(horizontal = 12.dp, vertical = 8.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    AppText(stringResource(iconResId), style = LocalAppTypography.current.label)
                }
            }
        }

        @Composable
        @JvmStatic
        fun UiEventsHandler(
            uiEvents: UiEventStream,
            showToast: (String) -> Unit,
            close: () -> Unit
        ) {
            // Keyed on Unit, so collection starts when this call enters composition and stops when
            // it leaves. Later changes to the arguments do not restart it, even though the
            // remembered block itself is keyed on them.
            LaunchedEffect(
                Unit,
                block = remember(showToast, uiEvents, close) { UiEventCollector(uiEvents, showToast, close) },
            )
        }

        @Composable
        @JvmStatic
        fun ActivateRow(
            uiEvents: UiEventStream,
            description: String,
            onActivate: () -> Unit,
            onCancel: () -> Unit,
            showToast: (String) -> Unit,
            modifier: Modifier,
        ) {
            // Remembered without keys, so the first onActivate and onCancel lambdas stay bound for
            // as long as this call stays in composition.
            val buttons = remember {
                listOf(
                    DialogButton(2131951692, ButtonStyle.STANDARD, onActivate),
                    DialogButton(2131951743, ButtonStyle.STANDARD, onCancel),
                )
            }
            // The visible subset is derived state. The dialog receives only its current value and
            // rereads it on recomposition.
            val visibleButtons = remember { derivedStateOf(ButtonsSelector(3, buttons)) }
            InfoDialog(
                modifier = modifier,
                title = stringResource(2131952878),
                description = description,
                buttons = buttons,
                visibleButtons = visibleButtons.value,
                backgroundColor = Palette.dialogBackground,
                dismissible = true,
                onBack = onCancel,
            )
            // onCancel doubles as the back action and as the close callback for UI events.
            UiEventsHandler(uiEvents, showToast, onCancel)
        }

        // Maps the ordinal 0, 1, 2 to the codes 3, 1, 2.
        @JvmStatic
        fun Int.toAlignment(): Int =
                when (this) {
                    // Any input outside 0..2 throws NoWhenBranchMatchedException.
                    0 -> 3
                    1 -> 1
                    2 -> 2
                    else -> throw NoWhenBranchMatchedException()
                }

        // Recursively follows the cause links. The match is on exact class equality, so a subclass
        // of the wanted class does not count. A null throwable, or the end of the chain, returns
        // null.
        @JvmStatic
        fun findCause(
            wrappedThrowableClass: KClass<out Throwable>,
            throwable: Throwable?
        ): Throwable? {
            if (throwable != null) {
                if (throwable::class == wrappedThrowableClass) {
                    return wrappedThrowableClass.cast(throwable)
                }
                val cause = throwable.cause
                if (cause != null) {
                    return findCause(wrappedThrowableClass, cause)
                }
            }
            return null
        }

        // Each known code maps to a fixed name. Any other code falls into the last branch, for
        // example 9 gives "unknown status code: 9".
        @JvmStatic
        fun statusCodeToString(statusCode: Int): String =
                when (statusCode) {
                    -1 -> "SUCCESS_CACHE"
                    0 -> "SUCCESS"
                    2 -> "SERVICE_VERSION_UPDATE_REQUIRED"
                    3 -> "SERVICE_DISABLED"
                    4 -> "SIGN_IN_REQUIRED"
                    5 -> "INVALID_ACCOUNT"
                    6 -> "RESOLUTION_REQUIRED"
                    7 -> "NETWORK_ERROR"
                    8 -> "INTERNAL_ERROR"
                    10 -> "DEVELOPER_ERROR"
                    13 -> "ERROR"
                    14 -> "INTERRUPTED"
                    15 -> "TIMEOUT"
                    16 -> "CANCELED"
                    17 -> "API_NOT_CONNECTED"
                    18 -> "DEAD_CLIENT"
                    19 -> "REMOTE_EXCEPTION"
                    20 -> "CONNECTION_SUSPENDED_DURING_CALL"
                    21 -> "RECONNECTION_TIMED_OUT_DURING_UPDATE"
                    22 -> "RECONNECTION_TIMED_OUT"
                    else -> "unknown status code: $statusCode"
                }

        // Folds the high 32 bits into the low 32 bits and keeps the low half. For example,
        // 0x0000000100000002 xor 0x1 is 0x0000000100000003, which becomes 3.
        @JvmStatic
        fun Long.hashLong(): Int = (this xor (this ushr 32)).toInt()

        // A value of -1 marks an absent value, so the key is left unset rather than stored.
        @JvmStatic
        fun setIntIfPresent(format: MediaFormat, key: String, value: Int) {
            if (value != -1) {
                format.setInteger(key, value)
            }
        }

        @JvmStatic
        fun setCodecSpecificData(
            format: MediaFormat,
            initializationData: List<ByteArray>
        ) {
            // Entries are stored under the keys "csd-0", "csd-1" and so on, in list order.
            // ByteBuffer.wrap shares each array instead of copying it, and an empty list sets
            // nothing.
            for (i in initializationData.indices) {
                format.setByteBuffer("csd-$i", ByteBuffer.wrap(initializationData[i]))
            }
        }

        // Only direct children are searched, and only the first CallbackHostView found is used.
        // Without one, the call does nothing.
        @JvmStatic
        fun ViewGroup.clearPendingCallbacks() {
            val view = children.firstOrNull { it is CallbackHostView }
            if (view != null) {
                val pendingJobs = (view as CallbackHostView).pendingJobs
                // Every job is cancelled before the list is cleared, so no job is dropped while
                // still running.
                pendingJobs.forEach {
                    it.cancel(null)
                }
                pendingJobs.clear()
            }
        }
    }
}
