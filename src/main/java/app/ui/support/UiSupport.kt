/*
 * Groups several Compose screens (a diagnostics action list, a titled frame with toggled content,
 * a centred loading spinner and a profile editor) and a few plain helpers, all as static members
 * of the companion of an abstract base class whose `variant` decides how `hashCode` and `toString`
 * behave. Each screen opens a restart group and folds the change state of its arguments into a
 * `dirty` bitmask. It skips its body when every argument reports unchanged; otherwise it emits
 * children and keeps lambdas, state and focus requesters in the composer's slots. After
 * `endRestartGroup` it registers a lambda holding its original arguments, so the runtime can run
 * it again on its own. Two of the screens create their column layout node by hand, and must set
 * the measure policy, composition locals, key hash and modifier between `startReusableNode` and
 * `endNode`.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.ui.support

import app.badge.ButtonSpecs
import app.badge2.ButtonSizeSpec
import app.badge2.FixedMediumSize
import app.badge2.ComponentsKt
import app.diagnostic.ToggleContent
import app.focus.FocusKt
import app.frame.FrameKt
import app.loading.LoadingRestart
import comparators.SortComparator as FormatComparator
import app.player.compose.ActionLambda
import app.player.compose.PanelStateGetter
import app.profile.FocusEffect
import app.restart.RestartWithAction
import app.restart.RestartWithTwoActions
import app.player.compose.MultiSwitchLambda
import app.screens.StateToggleLambda
import app.semantics.DescriptionLambda
import app.theme.ColorPalette
import app.tv.util.TvUtils
import app.ui.content.ProfileScreenKt
import app.color.parseColor

import android.view.View

import androidx.compose.runtime.Composer
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import composition.ComposableLambdas
import indicators.ProgressIndicators
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import layoutnodes.NodeUpdates
import layouts.ColumnLayouts
import resources.StringResources
import runtime.RuntimeFunctions

import androidx.compose.foundation.layout.fillMaxSize

import net.soldenia.core.repository.model.VodFormat

// Base class shared by several small types; [variant] selects how hashCode and toString behave.
abstract class UiSupport(@JvmField val variant: Int) {

    /**
     * For variant 23 the hash comes from the simple class name that `toString` returns, so all
     * instances of one subclass hash alike; any other variant keeps identity hashing from `Any`.
     */
    override fun hashCode(): Int {
        return when (variant) {
            23 -> toString().hashCode()
            else -> super.hashCode()
        }
    }

    /**
     * Empty hook with no effect in the base class; subclasses override it when they need to react
     * to a fragment from the given manager.
     */
    open fun onFragmentEvent(fragmentManager: androidx.fragment.app.FragmentManager, fragment: androidx.fragment.app.Fragment) {}

    /**
     * Same as `onFragmentEvent` but also receives the fragment's `View`; the base version ignores
     * all three arguments.
     */
    open fun onFragmentViewEvent(
        fragmentManager: androidx.fragment.app.FragmentManager,
        fragment: androidx.fragment.app.Fragment,
        view: View,
    ) {}

    /**
     * Variant 23 prints only the simple class name, which also feeds `hashCode`; other variants
     * use the default class-name-plus-hash form.
     */
    override fun toString(): String {
        return when (variant) {
            23 -> {
                val type = javaClass
                val name = type.kotlin.simpleName
                // The `!!` throws a NullPointerException when the class has no simple name, as an
                // anonymous subclass has.
                name!!
            }
            else -> super.toString()
        }
    }

    companion object {

        const val sizeUnset: Int = 0
        const val offsetUnset: Int = 0
        const val indexUnset: Int = 0
        const val countUnset: Int = 0

        /**
         * Zigzag decoding: the low bit carries the sign and the rest the magnitude, so 3 gives (1)
         * xor (-1) = -2 and 4 gives 2 xor 0 = 2. `ushr` keeps the shift from smearing the top bit.
         */
        @JvmStatic
        fun decodeZigZagInt(value: Int): Int = (value ushr 1) xor -(value and 1)

        /**
         * Long form of the same mapping, for example 5L gives 2 xor -1 = -3.
         */
        @JvmStatic
        fun decodeZigZagLong(value: Long): Long = (value ushr 1) xor -(value and 1L)

        @JvmStatic
        fun DiagnosticsScreen(
            showThumbnails: Boolean,
            launchDiagnostic: Function0<Unit>,
            onBack: Function0<Unit>,
            composer: androidx.compose.runtime.Composer,
            changed: Int,
        ) {
            // The group key must stay fixed so the slot table can match this call across
            // recompositions.
            composer.startRestartGroup(-1367150902)
            // Each argument has a 3-bit slot in `dirty`: 4, 32 or 256 mean changed and 2, 16 or
            // 128 mean unchanged, for `showThumbnails`, `launchDiagnostic` and `onBack` in that
            // order.
            val dirty = changed or (if (composer.changed(showThumbnails)) 4 else 2) or
                (if (composer.changedInstance(launchDiagnostic)) 32 else 16) or (if (composer.changedInstance(onBack)) 256 else 128)
            val flag = 1
            // With all three unchanged and `changed` 0, `dirty` is 2|16|128 = 146, so `dirty and
            // 0x93` equals 146 and the body may be skipped; any changed argument flips a bit and
            // forces execution.
            if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
                val title = StringResources.stringResource(2131952929, composer)
                val modifier = Modifier.padding(0.0f.dp, 40f.dp, 0.0f.dp, 0.0f.dp)
                composer.startReplaceGroup(427985263)
                val buttons = mutableListOf<ButtonSpecs>()
                // The launch button exists only when `showThumbnails` is true; otherwise the
                // button list is empty.
                if (showThumbnails) {
                    // The two branches open replace groups with different keys so the slot table
                    // keeps their remembered values apart; the else branch still opens a group so
                    // `endReplaceGroup` stays balanced.
                    composer.startReplaceGroup(-1859407075)
                    val size = FixedMediumSize.instance
                    // `(dirty and 0x70) == 32` means `launchDiagnostic` changed, which forces a
                    // new wrapper instead of reusing the remembered one.
                    val launchChanged = if ((dirty and 0x70) != 32) 0 else flag
                    var launchAction = composer.rememberedValue()
                    if (launchChanged != 0 || launchAction === Composer.Empty) {
                        launchAction = ActionLambda(10, launchDiagnostic)
                        composer.updateRememberedValue(launchAction)
                    }
                    val onLaunch = launchAction as Function0<Unit>
                    buttons.add(ButtonSpecs(2131952483, size, onLaunch))
                } else {
                    composer.startReplaceGroup(-1860775415)
                }
                composer.endReplaceGroup()
                val buttonList = buttons.toPersistentList()
                composer.endReplaceGroup()
                // `(dirty shl 6) and 0xe000` moves `onBack`'s slot from bits 7 to 9 up to bits 13
                // to 15, its place as the fifth argument here. The default mask 356 has bits 2, 5,
                // 6 and 8 set, exactly the positions passed as null.
                TvUtils.ActionsScreen(
                    title,
                    buttonList,
                    null,
                    modifier,
                    onBack,
                    null,
                    null,
                    Arrangement.Top,
                    null,
                    ComposableLambdas.rememberComposableLambda(-1304547554, composer, ToggleContent(0, showThumbnails)),
                    composer,
                    ((dirty shl 6) and 0xe000) or 0x30c00c00,
                    356,
                )
            } else {
                composer.skipToGroupEnd()
            }
            // A null scope means nothing read during this call can trigger a restart, so no lambda
            // is registered.
            val scope = composer.endRestartGroup()
            if (scope != null) {
                // The restart lambda re-invokes this screen with the same three arguments and the
                // caller's original `changed` bits.
                scope.updateScope(RestartWithTwoActions(showThumbnails, launchDiagnostic, onBack, changed, 6))
            }
        }

        @JvmStatic
        fun TopBarScreen(
            showV16: Boolean,
            onBack: Function0<Unit>,
            composer: androidx.compose.runtime.Composer,
            changed: Int,
        ) {
            composer.startRestartGroup(676415480)
            // `showV16` uses the 4/2 slot and `onBack` the 32/16 slot; with both unchanged and
            // `changed` 0, `dirty` is 18, which the check below treats as skippable.
            val dirty = (if (composer.changed(showV16)) 4 else 2) or changed or (if (composer.changedInstance(onBack)) 32 else 16)
            if (composer.shouldExecute((dirty and 0x13) != 18, dirty and 1)) {
                // `(dirty shl 3) and 0x380` moves `onBack`'s change bits from the second slot to
                // the third, matching its position in this call; default mask 1 covers the leading
                // null.
                FrameKt.TitledFrame(
                    null,
                    StringResources.stringResource(2131952545, composer),
                    onBack,
                    true,
                    ComposableLambdas.rememberComposableLambda(1176934024, composer, ToggleContent(1, showV16)),
                    composer,
                    ((dirty shl 3) and 0x380) or 0x6c00,
                    1,
                )
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateScope(RestartWithAction(showV16, onBack, changed, 2))
            }
        }

        @JvmStatic
        fun EmptyStateScreen(modifier: Modifier?, composer: androidx.compose.runtime.Composer, changed: Int) {
            composer.startRestartGroup(950052232)
            // Or-ing in 6 fills the modifier slot's status bits, so with `changed` 0 `dirty and 3`
            // is 2 and the body may be skipped.
            val dirty = changed or 6
            val actualModifier: Modifier?
            if (composer.shouldExecute((dirty and 3) != 2, dirty and 1)) {
                // When the body runs, the bare `Modifier` is what gets handed to the restart
                // lambda; the skipped branch hands on the caller's `modifier` instead.
                actualModifier = Modifier
                val description = StringResources.stringResource(2131952918, composer)
                val fillMaxSize = Modifier.fillMaxSize()
                val descriptionChanged = composer.changed(description)
                var semantics = composer.rememberedValue()
                // The semantics lambda is rebuilt only when the localized description text
                // changes, so a language switch updates what accessibility services read.
                if (descriptionChanged || semantics === Composer.Empty) {
                    semantics = DescriptionLambda(description, 19)
                    composer.updateRememberedValue(semantics)
                }
                val semanticsModifier = fillMaxSize.semantics(false, semantics as (SemanticsPropertyReceiver) -> Unit)
                val alignment = Alignment.CenterHorizontally
                // Children are centred on both axes inside a column that fills the available
                // space.
                val measurePolicy = ColumnLayouts.columnMeasurePolicy(Arrangement.Center, alignment, composer, 54)
                val compositeKeyHash = composer.compoundKeyHash
                val localMap = composer.currentCompositionLocalMap
                val materialized = composer.materialize(semanticsModifier)
                val factory = ComposeUiNode.Constructor
                // On first composition a new layout node is created; on later passes the existing
                // node is reused and only its properties are re-applied.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                RuntimeFunctions.setNodeValue(ComposeUiNode.SetMeasurePolicy, composer, measurePolicy)
                RuntimeFunctions.setNodeValue(ComposeUiNode.SetResolvedCompositionLocals, composer, localMap)
                val setHash = ComposeUiNode.SetCompositeKeyHash
                // The key hash is written only when inserting or when the remembered value
                // differs, which avoids needless node updates.
                if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                    NodeUpdates.updateCompositeKeyHash(compositeKeyHash, composer, compositeKeyHash, setHash)
                }
                RuntimeFunctions.setNodeValue(ComposeUiNode.SetModifier, composer, materialized)
                // The spinner is the column's only child and must be emitted before `endNode`
                // closes the node.
                ProgressIndicators.CircularProgressIndicator(null, ColorPalette.Primary, 2f, Color.Unspecified, 0, composer, 384, 25)
                composer.endNode()
            } else {
                composer.skipToGroupEnd()
                actualModifier = modifier
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateScope(LoadingRestart(actualModifier, changed, 0))
            }
        }

        @JvmStatic
        fun ProfileEditScreen(
            profileName: String,
            avatarUrl: String,
            avatarColor: String?,
            onProfileNameChanged: (SemanticsPropertyReceiver) -> Unit,
            onValidateProfileName: Function0<Unit>,
            onUpdateAgeAndAvatar: Function0<Unit>,
            onBack: Function0<Unit>,
            onDeleteProfile: Function0<Unit>,
            composer: androidx.compose.runtime.Composer,
            changed: Int,
        ) {
            composer.startRestartGroup(2039346163)
            // Eight arguments give eight 3-bit slots; with all unchanged and `changed` 0, `dirty`
            // sums to 4793490, which equals `0x492493 and dirty`, so the body may be skipped.
            val dirty = changed or (if (composer.changed(profileName)) 4 else 2) or (if (composer.changed(avatarUrl)) 32 else 16) or
                (if (composer.changed(avatarColor)) 256 else 128) or (if (composer.changedInstance(onProfileNameChanged)) 2048 else 1024) or
                (if (composer.changedInstance(onValidateProfileName)) 16384 else 8192) or
                (if (composer.changedInstance(onUpdateAgeAndAvatar)) 131072 else 65536) or (if (composer.changedInstance(onBack)) 1048576 else 524288) or
                (if (composer.changedInstance(onDeleteProfile)) 8388608 else 4194304)
            if (composer.shouldExecute((0x492493 and dirty) != 4793490, dirty and 1)) {
                var rememberedValue = composer.rememberedValue()
                val empty = Composer.Empty
                if (rememberedValue === empty) {
                    // The remembered Boolean holds the editing flag; it starts false and persists
                    // across recompositions because it lives in a slot.
                    rememberedValue = androidx.compose.runtime.mutableStateOf(false)
                    composer.updateRememberedValue(rememberedValue)
                }
                val remember = rememberedValue as androidx.compose.runtime.MutableState<Boolean>
                val nameFocusState = composer.rememberedValue()
                // The first requester targets the name editor and the second the button list; each
                // is taken from its slot when present.
                val remember_2 = (if (nameFocusState === empty) FocusKt.rememberFocusRequester(composer) else nameFocusState) as FocusRequester
                val buttonsFocusState = composer.rememberedValue()
                val remember_3 = (if (buttonsFocusState === empty) FocusKt.rememberFocusRequester(composer) else buttonsFocusState) as FocusRequester
                val modifier = Modifier
                val fillMaxSize = Modifier.fillMaxSize()
                val alignment = Alignment.CenterHorizontally
                val measurePolicy = ColumnLayouts.columnMeasurePolicy(Arrangement.Center, alignment, composer, 54)
                val compositeKeyHash = composer.compoundKeyHash
                val localMap = composer.currentCompositionLocalMap
                val composedModifier = composer.materialize(fillMaxSize)
                val factory = ComposeUiNode.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                RuntimeFunctions.setNodeValue(ComposeUiNode.SetMeasurePolicy, composer, measurePolicy)
                RuntimeFunctions.setNodeValue(ComposeUiNode.SetResolvedCompositionLocals, composer, localMap)
                val setHash = ComposeUiNode.SetCompositeKeyHash
                if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                    NodeUpdates.updateCompositeKeyHash(compositeKeyHash, composer, compositeKeyHash, setHash)
                }
                RuntimeFunctions.setNodeValue(ComposeUiNode.SetModifier, composer, composedModifier)
                val parsedColor = parseColor(avatarColor)
                // When parseColor returns null, color falls back to Color.Unspecified.
                val color = if (parsedColor != null) parsedColor else Color.Unspecified
                val editing = remember.value as Boolean
                val nameModifier = modifier.focusRequester(remember_2)
                // A value of 16384 in the `0xe000` slot means `onValidateProfileName` changed, so
                // the validate wrapper is rebuilt with the new callback.
                val validateChanged = if ((dirty and 0xe000) == 16384) 1 else 0
                var validateAction = composer.rememberedValue()
                if (validateChanged != 0 || validateAction === empty) {
                    validateAction = PanelStateGetter(remember_3, onValidateProfileName, remember, 15)
                    composer.updateRememberedValue(validateAction)
                }
                val onValidate = validateAction as Function0<Unit>
                // With `shifted` as `dirty shl 6`, mask 0x380 moves `profileName`'s bits to the
                // third slot and 0x70000 moves `onProfileNameChanged`'s to the sixth. `(dirty shr
                // 3) and 0xe` moves `avatarUrl`'s to the first, matching the editor's argument
                // order.
                val shifted = dirty shl 6
                ProfileScreenKt.ProfileNameEditor(
                    avatarUrl,
                    color,
                    profileName,
                    nameModifier,
                    editing,
                    onProfileNameChanged,
                    onValidate,
                    composer,
                    (shifted and 0x380) or ((dirty shr 3) and 0xe) or (shifted and 0x70000),
                    0,
                )
                val editLabel = StringResources.stringResource(2131952819, composer)
                val buttonSize = FixedMediumSize.instance
                var editAction = composer.rememberedValue()
                // The edit toggle depends only on the remembered state object, which never changes
                // identity, so it is remembered once with no key.
                if (editAction === empty) {
                    editAction = StateToggleLambda(remember, 14)
                    composer.updateRememberedValue(editAction)
                }
                // The buttons appear in array order: edit, update age and avatar, back, then
                // delete.
                val surfaceState = arrayOfNulls<ButtonSpecs>(4)
                val onEdit = editAction as Function0<Unit>
                surfaceState[0] = ButtonSpecs(editLabel, buttonSize, onEdit)
                surfaceState[1] = ButtonSpecs(StringResources.stringResource(2131952818, composer), buttonSize, onUpdateAgeAndAvatar)
                surfaceState[2] = ButtonSpecs(StringResources.stringResource(2131951725, composer), buttonSize, onBack)
                surfaceState[3] = ButtonSpecs(StringResources.stringResource(2131952817, composer), buttonSize, onDeleteProfile)
                val buttonList = persistentListOf(*surfaceState)
                // The list gets the button focus requester and a 26.5 dp top gap; default mask 246
                // has bits 1, 2 and 4 to 7 set, the null positions.
                ComponentsKt.ButtonList(
                    (Modifier::focusRequester)(
                        modifier.padding(0.0f.dp, 26.5f.dp, 0.0f.dp, 0.0f.dp),
                        remember_3,
                    ),
                    null,
                    null,
                    buttonList,
                    null,
                    null,
                    null,
                    null,
                    composer,
                    4096,
                    246,
                )
                // `endNode` closes the column, so the effect below belongs to this group but not
                // to the layout node.
                composer.endNode()
                val editingKey = remember.value as Boolean
                var focusEffect = composer.rememberedValue()
                if (focusEffect === empty) {
                    focusEffect = FocusEffect(remember_2, remember, null)
                    composer.updateRememberedValue(focusEffect)
                }
                // The effect is keyed on the current editing value, so it is cancelled and
                // relaunched each time the flag flips; its lambda is remembered once.
                RuntimeFunctions.launchedEffect(focusEffect as Function2<Any?, Any?, Any?>, composer, editingKey)
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                // Restarts replay all eight arguments with the original `changed` bits.
                scope.updateScope(MultiSwitchLambda(
                    profileName, avatarUrl, avatarColor, onProfileNameChanged, onValidateProfileName,
                    onUpdateAgeAndAvatar, onBack, onDeleteProfile, changed, 3,
                ) as (Composer, Int) -> Unit)
            }
        }

        @JvmStatic
        fun highestVodFormat(formats: List<VodFormat>): VodFormat? {
            // `sortedWith` sorts ascending under the comparator, so the last element is the
            // greatest; an empty list gives null.
            return formats.sortedWith(FormatComparator<VodFormat>(27)).lastOrNull()
        }

        @JvmStatic
        fun currentThreadId(): Long {
            // Returns the id of whichever thread calls it, so the result differs between callers
            // on different threads.
            return Thread.currentThread().id
        }

        @JvmStatic
        fun formatLabelRes(format: VodFormat): Int {
            // Each of the four known formats maps to its own label resource; any other constant
            // throws `NoWhenBranchMatchedException`.
            return when (format) {
                VodFormat.SD -> 2131952242
                VodFormat.HD -> 2131952241
                VodFormat.UHD_HDR -> 2131952243
                VodFormat.UHD_SDR -> 2131952244
                else -> throw NoWhenBranchMatchedException()
            }
        }

        @JvmStatic
        fun typeIndex(type: Int): Int {
            // Maps a single power of two from 1 to 512 to its bit position, so 64 gives 6. Zero,
            // negatives, 1024 and mixed values such as 3 all throw.
            return when (type) {
                1 -> 0
                2 -> 1
                4 -> 2
                8 -> 3
                16 -> 4
                32 -> 5
                64 -> 6
                128 -> 7
                256 -> 8
                512 -> 9
                else -> throw IllegalArgumentException("type needs to be >= FIRST and <= LAST, type=$type")
            }
        }
    }
}
