package app.ui.support

import app.badge.ButtonSpecs
import app.badge2.ButtonSizeSpec
import app.badge2.ComponentsKt
import app.diagnostic.ToggleContent
import app.focus.FocusKt
import app.frame.FrameKt
import app.loading.LoadingRestart
import app.media.FormatComparator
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
import composed.ColorParserKt

import android.content.Context
import android.graphics.Matrix
import android.provider.Settings
import android.view.View

import androidx.compose.foundation.layout.FillElement
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt

import java.io.InputStream
import java.time.DateTimeException
import java.time.Instant
import java.time.LocalDateTime
import java.util.zip.Inflater

import kotlinx.datetime.DateTimeArithmeticException

import net.soldenia.core.repository.model.VodFormat

// Base class shared by several small types; [variant] selects how hashCode and toString behave.
abstract class UiSupport(@JvmField val variant: Int) {

    /**
     * For variant 23 the hash comes from toString, that is from the class name, so all instances
     * of one class hash alike. Other variants use the identity hash from Any.
     */
    override fun hashCode(): Int {
        return when (variant) {
            23 -> toString().hashCode()
            else -> super.hashCode()
        }
    }

    open fun onFragmentEvent(fragmentManager: androidx.fragment.app.FragmentManager, fragment: androidx.fragment.app.Fragment) {}

    open fun onFragmentViewEvent(
        fragmentManager: androidx.fragment.app.FragmentManager,
        fragment: androidx.fragment.app.Fragment,
        view: View,
    ) {}

    override fun toString(): String {
        return when (variant) {
            23 -> {
                val type = javaClass
                val name = kotlin.jvm.internal.A_2.a.b(type).i()
                // Throws NullPointerException when the lookup yields no name.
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
         * A pixel dimension (b5.a_2) is returned as is. Any other dimension becomes a marker
         * chosen by scale: Int.MIN_VALUE for ordinal 0, Int.MAX_VALUE for ordinal 1. Callers must
         * test for these before doing arithmetic.
         */
        @JvmStatic
        fun dimensionToPx(dimension: b5.c_2?, scale: b5.g_2): Int {
            if (dimension is b5.a_2) {
                return dimension.a
            }
            return when (scale.ordinal) {
                0 -> Int.MIN_VALUE
                1 -> Int.MAX_VALUE
                else -> throw NoWhenBranchMatchedException()
            }
        }

        /**
         * Maps two corner points through transform.z. Each point is packed as raw float bits,
         * first coordinate in the high 32 bits and second in the low 32 bits, and the result is
         * unpacked the same way. Masking the low word with 0xFFFFFFFF keeps a negative
         * coordinate's sign bits out of the high word.
         */
        @JvmStatic
        fun transformBounds(transform: L0.t_2): u0.c_2 {
            val entity = L0.c0_2.f(transform)
            val top = transform.z((entity.a.toRawBits().toLong() shl 32) or (entity.b.toRawBits().toLong() and 0xFFFFFFFFL))
            val bottom = transform.z((entity.c.toRawBits().toLong() shl 32) or (entity.d.toRawBits().toLong() and 0xFFFFFFFFL))
            return u0.c_2(
                Float.fromBits((top shr 32).toInt()),
                Float.fromBits((top and 0xFFFFFFFFL).toInt()),
                Float.fromBits((bottom shr 32).toInt()),
                Float.fromBits((bottom and 0xFFFFFFFFL).toInt()),
            )
        }

        /**
         * Zig-zag decoding maps values back to alternating signs: 0→0, 1→-1, 2→1, 3→-2. ushr keeps
         * the sign bit from being smeared by the shift.
         */
        @JvmStatic
        fun decodeZigZagInt(value: Int): Int = (value ushr 1) xor -(value and 1)

        /**
         * Same mapping for 64-bit values. The 1L keeps the mask and the negation in Long.
         */
        @JvmStatic
        fun decodeZigZagLong(value: Long): Long = (value ushr 1) xor -(value and 1L)

        @JvmStatic
        fun DiagnosticsScreen(
            showThumbnails: Boolean,
            launchDiagnostic: D9.a_2,
            onBack: D9.a_2,
            composer: c0.n,
            changed: Int,
        ) {
            composer.V(-1367150902)
            // Each parameter gets a 3-bit slot in dirty: 2, 16 or 128 marks it unchanged since the
            // last composition, and 4, 32 or 256 marks it changed. Bit 0 carries the forced flag
            // from changed.
            val dirty = changed or (if (composer.h(showThumbnails)) 4 else 2) or
                (if (composer.i(launchDiagnostic)) 32 else 16) or (if (composer.i(onBack)) 256 else 128)
            val flag = 1
            // The body is skipped only when bit 0 is clear and all three parameters are unchanged,
            // that is, when dirty masked with 0x93 equals 0x92.
            if (composer.K(dirty and 1, (dirty and 0x93) != 146)) {
                val title = H6.e_2.C(2131952929, composer)
                val modifier = androidx.compose.foundation.layout.c_2.l(o0.m_2.b, 0.0f, 40f, 0.0f, 0.0f, 13)
                composer.T(427985263)
                val buttons = Ig.d_2.p()
                // The two branches open groups with different keys. Both are closed by the
                // p(false) below, so the slot layout stays consistent whichever branch runs.
                if (showThumbnails) {
                    composer.T(-1859407075)
                    val size = ButtonSizeSpec.FixedMediumSize
                    // The launch lambda is rebuilt only when launchDiagnostic changed. Otherwise
                    // the cached instance is reused, so it stays stable across recompositions.
                    val launchChanged = if ((dirty and 0x70) != 32) 0 else flag
                    var launchAction = composer.H()
                    if (launchChanged != 0 || launchAction === c0.j_2.a) {
                        launchAction = ActionLambda(10, launchDiagnostic)
                        composer.e0(launchAction)
                    }
                    val onLaunch = launchAction as D9.a_2
                    buttons.add(ButtonSpecs(2131952483, size, onLaunch))
                } else {
                    composer.T(-1860775415)
                }
                composer.p(false)
                val buttonList = Ig.d_2.i(buttons)
                composer.p(false)
                // (dirty shl 6) and 0xe000 moves onBack's slot from third position (0x380) to
                // fifth, matching its position in this call.
                TvUtils.ActionsScreen(
                    title,
                    buttonList,
                    null,
                    modifier,
                    onBack,
                    null,
                    null,
                    J.i_2.c,
                    null,
                    k0.c_2.e(-1304547554, composer, ToggleContent(0, showThumbnails)),
                    composer,
                    ((dirty shl 6) and 0xe000) or 0x30c00c00,
                    356,
                )
            } else {
                composer.N()
            }
            val scope = composer.r()
            if (scope != null) {
                // The restart lambda captures the original changed value, not dirty, so a later
                // restart recomputes the comparisons itself.
                scope.d = RestartWithTwoActions(showThumbnails, launchDiagnostic, onBack, changed, 6)
            }
        }

        @JvmStatic
        fun TopBarScreen(
            showV16: Boolean,
            onBack: D9.a_2,
            composer: c0.n,
            changed: Int,
        ) {
            composer.V(676415480)
            val dirty = (if (composer.h(showV16)) 4 else 2) or changed or (if (composer.i(onBack)) 32 else 16)
            if (composer.K(dirty and 1, (dirty and 0x13) != 18)) {
                // (dirty shl 3) and 0x380 moves onBack's slot from second to third position, where
                // TitledFrame receives it.
                FrameKt.TitledFrame(
                    null,
                    H6.e_2.C(2131952545, composer),
                    onBack,
                    true,
                    k0.c_2.e(1176934024, composer, ToggleContent(1, showV16)),
                    composer,
                    ((dirty shl 3) and 0x380) or 0x6c00,
                    1,
                )
            } else {
                composer.N()
            }
            val scope = composer.r()
            if (scope != null) {
                scope.d = RestartWithAction(showV16, onBack, changed, 2)
            }
        }

        /**
         * Wraps W4.g_2.b with the fourth argument true and with the arrangement and alignment in
         * the vertical positions. HorizontalLazyList passes false and uses the other positions.
         */
        @JvmStatic
        fun VerticalLazyList(
            modifier: o0.p_2?,
            state: L.y_2?,
            contentPadding: J.I_2?,
            verticalArrangement: J.g_2?,
            horizontalAlignment: o0.f_2?,
            flingBehavior: F.l_2?,
            userScrollEnabled: Boolean,
            overscrollEffect: D.o?,
            content: D9.k_2?,
            composer: c0.n,
            changed: Int,
            defaults: Int,
        ) {
            composer.V(53695811)
            var dirty: Int
            if ((changed and 6) == 0) {
                dirty = (if (composer.g(modifier)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.g(state)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.g(contentPadding)) 256 else 128)
            }
            val unchanged = false
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.h(false)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composer.g(verticalArrangement)) 16384 else 8192)
            }
            if ((0x30000 and changed) == 0) {
                dirty = dirty or (if (composer.g(horizontalAlignment)) 131072 else 65536)
            }
            if ((0x180000 and changed) == 0) {
                dirty = dirty or (if (composer.g(flingBehavior)) 1048576 else 524288)
            }
            if ((0xc00000 and changed) == 0) {
                dirty = dirty or (if (composer.h(userScrollEnabled)) 8388608 else 4194304)
            }
            var overscroll: D.o?
            if ((0x6000000 and changed) == 0) {
                val overscrollBits: Int
                // Bit 0x100 in defaults means overscrollEffect was defaulted. Its slot is then
                // marked without comparing, and a value is taken from D.y0_2.a below.
                if ((defaults and 0x100) == 0) {
                    overscroll = overscrollEffect
                    overscrollBits = if (composer.g(overscrollEffect)) 67108864 else 33554432
                } else {
                    overscroll = overscrollEffect
                    overscrollBits = 33554432
                }
                dirty = dirty or overscrollBits
            } else {
                overscroll = overscrollEffect
            }
            if ((0x30000000 and changed) == 0) {
                dirty = dirty or (if (composer.i(content)) 536870912 else 268435456)
            }
            if (composer.K(dirty and 1, if ((0x12492493 and dirty) != 306783378) true else unchanged)) {
                composer.P()
                // With bit 0 of changed set and valid defaults, default evaluation is skipped and
                // the values already passed in are reused.
                if ((changed and 1) != 0 && !composer.w()) {
                    composer.N()
                    if ((defaults and 0x100) != 0) {
                        // 0xf1ffffff clears the overscroll slot, bits 25 to 27, once its default
                        // has been handled.
                        dirty = dirty and 0xf1ffffff.toInt()
                    }
                } else if ((defaults and 0x100) != 0) {
                    overscroll = D.y0_2.a(composer)
                    dirty = dirty and 0xf1ffffff.toInt()
                }
                composer.q()
                // The callee's parameter order differs, so each slot is moved to its new position.
                // Shifting right by 3 moves a slot one position down.
                val shifted = dirty shr 3
                W4.g_2.b(
                    modifier,
                    state,
                    contentPadding,
                    true,
                    flingBehavior,
                    userScrollEnabled,
                    overscroll,
                    horizontalAlignment,
                    verticalArrangement,
                    null,
                    null,
                    content,
                    composer,
                    (dirty and 0xe) or 0x6000 or (dirty and 0x70) or (dirty and 0x380) or (dirty and 0x1c00) or
                        (0x70000 and shifted) or (0x380000 and shifted) or (shifted and 0x1c00000) or
                        ((dirty shl 12) and 0x70000000),
                    ((dirty shr 12) and 0xe) or ((dirty shr 18) and 0x1c00),
                    6400,
                )
            } else {
                composer.N()
            }
            val scope = composer.r()
            if (scope != null) {
                scope.d = L.a_2(
                    modifier, state, contentPadding, verticalArrangement, horizontalAlignment, flingBehavior,
                    userScrollEnabled, overscroll, content, changed, defaults, 0,
                )
            }
        }

        /**
         * Bits in defaults mark defaulted parameters: 2 state, 4 contentPadding, 8 the fixed false
         * flag, 0x20 verticalAlignment, 0x40 flingBehavior, 0x80 userScrollEnabled. A defaulted
         * parameter's slot gets both low bits (e.g. 0x180) instead of a comparison result.
         */
        @JvmStatic
        fun HorizontalLazyList(
            modifier: o0.p_2?,
            state: L.y_2?,
            contentPadding: J.I_2?,
            horizontalArrangement: J.e_2?,
            verticalAlignment: o0.g_2?,
            flingBehavior: F.l_2?,
            userScrollEnabled: Boolean,
            overscrollEffect: D.o?,
            content: D9.k_2?,
            composer: c0.n,
            changed: Int,
            defaults: Int,
        ) {
            var scrollEnabled = userScrollEnabled
            composer.V(-1884325601)
            var dirty: Int
            if ((changed and 6) == 0) {
                dirty = (if (composer.g(modifier)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            var listState: L.y_2?
            if ((changed and 0x30) == 0) {
                val stateBits: Int
                if ((defaults and 2) == 0) {
                    listState = state
                    stateBits = if (composer.g(state)) 32 else 16
                } else {
                    listState = state
                    stateBits = 16
                }
                dirty = dirty or stateBits
            } else {
                listState = state
            }
            val paddingDefault = defaults and 4
            var padding: J.I_2?
            if (paddingDefault != 0) {
                dirty = dirty or 0x180
                padding = contentPadding
            } else if ((changed and 0x180) == 0) {
                padding = contentPadding
                dirty = dirty or (if (composer.g(contentPadding)) 256 else 128)
            } else {
                padding = contentPadding
            }
            if ((defaults and 8) != 0) {
                dirty = dirty or 0xc00
            } else if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.h(false)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composer.g(horizontalArrangement)) 16384 else 8192)
            }
            val alignmentDefault = defaults and 0x20
            var alignment: o0.g_2?
            if (alignmentDefault != 0) {
                dirty = dirty or 0x30000
                alignment = verticalAlignment
            } else if ((0x30000 and changed) == 0) {
                alignment = verticalAlignment
                dirty = dirty or (if (composer.g(verticalAlignment)) 131072 else 65536)
            } else {
                alignment = verticalAlignment
            }
            var fling: F.l_2?
            if ((0x180000 and changed) == 0) {
                val flingBits: Int
                if ((defaults and 0x40) == 0) {
                    fling = flingBehavior
                    flingBits = if (composer.g(flingBehavior)) 1048576 else 524288
                } else {
                    fling = flingBehavior
                    flingBits = 524288
                }
                dirty = dirty or flingBits
            } else {
                fling = flingBehavior
            }
            val enabledDefault = defaults and 0x80
            if (enabledDefault != 0) {
                dirty = dirty or 0xc00000
            } else if ((0xc00000 and changed) == 0) {
                dirty = dirty or (if (composer.h(scrollEnabled)) 8388608 else 4194304)
            }
            if ((0x6000000 and changed) == 0) {
                // The overscroll slot is marked unchanged without comparing overscrollEffect.
                dirty = dirty or 0x2000000
            }
            if ((0x30000000 and changed) == 0) {
                dirty = dirty or (if (composer.i(content)) 536870912 else 268435456)
            }
            val overscroll: D.o?
            if (composer.K(dirty and 1, (dirty and 0x12492493) != 306783378)) {
                composer.P()
                val resolved: Int
                if ((changed and 1) != 0 && !composer.w()) {
                    composer.N()
                    if ((defaults and 2) != 0) {
                        dirty = dirty and 0x70.inv()
                    }
                    // On a skipping restart only the slot bits of defaulted parameters are
                    // cleared, and the passed values are kept.
                    resolved = (if ((defaults and 0x40) != 0) dirty and 0x380000.inv() else dirty) and 0xf1ffffff.toInt()
                    overscroll = overscrollEffect
                } else {
                    if ((defaults and 2) != 0) {
                        listState = L.B_2.a(composer)
                        dirty = dirty and 0x70.inv()
                    }
                    if (paddingDefault != 0) {
                        val zero = 0f
                        // A defaulted content padding is zero on all four sides.
                        padding = J.I_2(zero, zero, zero, zero)
                    }
                    if (alignmentDefault != 0) {
                        alignment = o0.c_2.j
                    }
                    if ((defaults and 0x40) != 0) {
                        fling = F.O0_2.e(composer)
                        dirty = dirty and 0x380000.inv()
                    }
                    if (enabledDefault != 0) {
                        // A defaulted userScrollEnabled means scrolling is on.
                        scrollEnabled = true
                    }
                    overscroll = D.y0_2.a(composer)
                    resolved = dirty and 0xf1ffffff.toInt()
                }
                composer.q()
                val shifted = resolved shr 3
                W4.g_2.b(
                    modifier,
                    listState,
                    padding,
                    false,
                    fling,
                    scrollEnabled,
                    overscroll,
                    null,
                    null,
                    alignment,
                    horizontalArrangement,
                    content,
                    composer,
                    (resolved and 0xe) or 0x6000 or (resolved and 0x70) or (resolved and 0x380) or
                        (resolved and 0x1c00) or (0x70000 and shifted) or (shifted and 0x380000),
                    ((resolved shr 12) and 0x70) or ((resolved shr 6) and 0x380) or ((resolved shr 18) and 0x1c00),
                    1792,
                )
            } else {
                composer.N()
                overscroll = overscrollEffect
            }
            val scope = composer.r()
            if (scope != null) {
                scope.d = L.a_2(
                    modifier, listState, padding, horizontalArrangement, alignment, fling,
                    scrollEnabled, overscroll, content, changed, defaults, 1,
                )
            }
        }

        @JvmStatic
        fun EmptyStateScreen(modifier: o0.m_2?, composer: c0.n, changed: Int) {
            composer.V(950052232)
            // changed or 6 sets both low bits of the modifier slot, so it is never compared. The
            // skip test then depends only on bit 0.
            val dirty = changed or 6
            val actualModifier: o0.m_2?
            if (composer.K(dirty and 1, (dirty and 3) != 2)) {
                actualModifier = o0.m_2.b
                val description = H6.e_2.C(2131952918, composer)
                val fillMaxSize: FillElement = androidx.compose.foundation.layout.d_2.c
                val descriptionChanged = composer.g(description)
                var semantics = composer.H()
                // The semantics lambda is rebuilt only when the description string changes.
                if (descriptionChanged || semantics === c0.j_2.a) {
                    semantics = DescriptionLambda(description, 19)
                    composer.e0(semantics)
                }
                val semanticsModifier = V0.k_2.a(fillMaxSize, false, semantics as D9.k_2)
                val alignment = o0.c_2.n
                val measurePolicy = J.s_2.a(J.i_2.e, alignment, composer, 54)
                val compositeKeyHash = composer.P
                val localMap = composer.m()
                val materialized = o0.a_2.c(composer, semanticsModifier)
                val factory = N0.g_2.b
                composer.X()
                // On first insertion the node is created with factory; otherwise the existing node
                // is reused. The setters below then apply measure policy, locals, key hash and
                // modifier in that order.
                if (composer.O) {
                    composer.l(factory)
                } else {
                    composer.h0()
                }
                c0.b_2.y(N0.g_2.e, composer, measurePolicy)
                c0.b_2.y(N0.g_2.d, composer, localMap)
                val setHash = N0.g_2.f
                // compositeKeyHash is written only on insertion or when the stored value differs.
                if (composer.O || composer.H() != compositeKeyHash) {
                    A1.c_2.o(compositeKeyHash, composer, compositeKeyHash, setHash)
                }
                c0.b_2.y(N0.g_2.c, composer, materialized)
                Z.z_2.a(null, ColorPalette.Primary, 2f, 0L, 0, composer, 384, 25)
                composer.p(true)
            } else {
                composer.N()
                actualModifier = modifier
            }
            val scope = composer.r()
            if (scope != null) {
                scope.d = LoadingRestart(actualModifier, changed, 0)
            }
        }

        @JvmStatic
        fun ProfileEditScreen(
            profileName: String,
            avatarUrl: String,
            avatarColor: String?,
            onProfileNameChanged: D9.k_2,
            onValidateProfileName: D9.a_2,
            onUpdateAgeAndAvatar: D9.a_2,
            onBack: D9.a_2,
            onDeleteProfile: D9.a_2,
            composer: c0.n,
            changed: Int,
        ) {
            composer.V(2039346163)
            val dirty = changed or (if (composer.g(profileName)) 4 else 2) or (if (composer.g(avatarUrl)) 32 else 16) or
                (if (composer.g(avatarColor)) 256 else 128) or (if (composer.i(onProfileNameChanged)) 2048 else 1024) or
                (if (composer.i(onValidateProfileName)) 16384 else 8192) or
                (if (composer.i(onUpdateAgeAndAvatar)) 131072 else 65536) or (if (composer.i(onBack)) 1048576 else 524288) or
                (if (composer.i(onDeleteProfile)) 8388608 else 4194304)
            // 0x492493 picks bit 0 and the low bit of each of the eight slots. 4793490 (0x492492)
            // means every parameter is unchanged and bit 0 is clear, the only case in which the
            // body is skipped.
            if (composer.K(dirty and 1, (0x492493 and dirty) != 4793490)) {
                var rememberedValue = composer.H()
                val empty = c0.j_2.a
                if (rememberedValue === empty) {
                    rememberedValue = c0.b_2.t(false)
                    composer.e0(rememberedValue)
                }
                val remember = rememberedValue as c0.U_2
                val nameFocusState = composer.H()
                val remember_2 = (if (nameFocusState === empty) FocusKt.rememberFocusRequester(composer) else nameFocusState) as t0.s_2
                val buttonsFocusState = composer.H()
                val remember_3 = (if (buttonsFocusState === empty) FocusKt.rememberFocusRequester(composer) else buttonsFocusState) as t0.s_2
                val modifier = o0.m_2.b
                val fillMaxSize: FillElement = androidx.compose.foundation.layout.d_2.c
                val alignment = o0.c_2.n
                val measurePolicy = J.s_2.a(J.i_2.e, alignment, composer, 54)
                val compositeKeyHash = composer.P
                val localMap = composer.m()
                val composedModifier = o0.a_2.c(composer, fillMaxSize)
                val factory = N0.g_2.b
                composer.X()
                if (composer.O) {
                    composer.l(factory)
                } else {
                    composer.h0()
                }
                c0.b_2.y(N0.g_2.e, composer, measurePolicy)
                c0.b_2.y(N0.g_2.d, composer, localMap)
                val setHash = N0.g_2.f
                if (composer.O || composer.H() != compositeKeyHash) {
                    A1.c_2.o(compositeKeyHash, composer, compositeKeyHash, setHash)
                }
                c0.b_2.y(N0.g_2.c, composer, composedModifier)
                val parsedColor = ColorParserKt.parseColor(avatarColor)
                // When parseColor returns null, color falls back to v0.q_2.g.
                val color = if (parsedColor != null) parsedColor.a else v0.q_2.g
                val editing = remember.value as Boolean
                val nameModifier = androidx.compose.ui.focus.a_2.b(modifier, remember_2)
                // The validate lambda is rebuilt only when onValidateProfileName's slot reads
                // 16384, meaning changed.
                val validateChanged = if ((dirty and 0xe000) == 16384) 1 else 0
                var validateAction = composer.H()
                if (validateChanged != 0 || validateAction === empty) {
                    validateAction = PanelStateGetter(remember_3, onValidateProfileName, remember, 15)
                    composer.e0(validateAction)
                }
                val onValidate = validateAction as D9.a_2
                // Slots are moved to where ProfileNameEditor expects them. Shifting left by 6
                // moves profileName from slot 1 (0xe) to slot 3 (0x380), and onProfileNameChanged
                // from slot 4 (0x1c00) to slot 6 (0x70000). Shifting dirty right by 3 moves
                // avatarUrl from slot 2 to slot 1.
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
                val editLabel = H6.e_2.C(2131952819, composer)
                val buttonSize = ButtonSizeSpec.FixedMediumSize
                var editAction = composer.H()
                if (editAction === empty) {
                    editAction = StateToggleLambda(remember, 14)
                    composer.e0(editAction)
                }
                val surfaceState = arrayOfNulls<ButtonSpecs>(4)
                val onEdit = editAction as D9.a_2
                surfaceState[0] = ButtonSpecs(editLabel, buttonSize, onEdit)
                surfaceState[1] = ButtonSpecs(H6.e_2.C(2131952818, composer), buttonSize, onUpdateAgeAndAvatar)
                surfaceState[2] = ButtonSpecs(H6.e_2.C(2131951725, composer), buttonSize, onBack)
                surfaceState[3] = ButtonSpecs(H6.e_2.C(2131952817, composer), buttonSize, onDeleteProfile)
                val buttonList = Ig.d_2.J(*surfaceState)
                ComponentsKt.ButtonList(
                    androidx.compose.ui.focus.a_2.b(
                        androidx.compose.foundation.layout.c_2.l(modifier, 0.0f, 26.5f, 0.0f, 0.0f, 13),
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
                composer.p(true)
                // The editing flag is read again after the children, so the effect below is keyed
                // on its current value.
                val editingKey = remember.value as Boolean
                var focusEffect = composer.H()
                if (focusEffect === empty) {
                    focusEffect = FocusEffect(remember_2, remember, null)
                    composer.e0(focusEffect)
                }
                c0.b_2.f(focusEffect as D9.n, composer, editingKey)
            } else {
                composer.N()
            }
            val scope = composer.r()
            if (scope != null) {
                scope.d = MultiSwitchLambda(
                    profileName, avatarUrl, avatarColor, onProfileNameChanged, onValidateProfileName,
                    onUpdateAgeAndAvatar, onBack, onDeleteProfile, changed, 3,
                )
            }
        }

        /**
         * Bits in defaults override arguments: 2 forces animating to true, 4 forces
         * recomposeOnFrame to true, and 0x40 forces iterations to 1. Iterations below 1 throw
         * IllegalArgumentException.
         */
        @JvmStatic
        fun rememberIterativeAnimation(
            animationSource: h5.i_2?,
            animating: Boolean,
            recomposeOnFrame: Boolean,
            iterations: Int,
            composer: c0.n,
            defaults: Int,
        ): l5.h_2 {
            composer.U(683659508)
            var playing = animating
            if ((defaults and 2) != 0) {
                playing = true
            }
            val restartOnPlay = if ((defaults and 4) != 0) true else recomposeOnFrame
            var iterationCount = iterations
            if ((defaults and 0x40) != 0) {
                iterationCount = 1
            }
            val cancellationBehavior = l5.m_2.Immediately
            if (iterationCount <= 0) {
                val message = androidx.fragment.app.K0_2.h(iterationCount, "Iterations must be a positive number (", ").")
                throw IllegalArgumentException(message.toString())
            }
            if (1.0f.isInfinite() || 1.0f.isNaN()) {
                val message = StringBuilder("Speed must be a finite number. It is ").append(1.0f).append(".").toString()
                throw IllegalArgumentException(message.toString())
            }
            composer.U(2024497114)
            composer.U(-610207850)
            var animatableState = composer.H()
            val empty = c0.j_2.a
            if (animatableState === empty) {
                animatableState = l5.h_2()
                composer.e0(animatableState)
            }
            val iterativeAnimation = animatableState as l5.h_2
            composer.p(false)
            composer.p(false)
            composer.U(-180606964)
            // The playing state is created once from the first value of playing. Later changes
            // reach the animation only through the effect keys below.
            var playingState = composer.H()
            if (playingState === empty) {
                playingState = c0.b_2.t(playing)
                composer.e0(playingState)
            }
            val isPlaying = playingState as c0.U_2
            composer.p(false)
            composer.U(-180606834)
            // The effect restarts when source, playing, speed or iteration count changes.
            // restartOnPlay is not a key.
            val keys = arrayOfNulls<Any>(5)
            keys[0] = animationSource
            val context = composer.k(AndroidCompositionLocals_androidKt.b) as Context
            val matrix: Matrix = u5.i_2.a
            // Speed compensates for the system animator duration scale: a scale of 2 gives 0.5 and
            // a scale of 0.5 gives 2. The setting reads as 1 when absent.
            val actualSpeed = 1.0f / Settings.Global.getFloat(context.contentResolver, "animator_duration_scale", 1.0f)
            composer.p(false)
            keys[1] = playing
            keys[2] = null
            keys[3] = actualSpeed
            keys[4] = iterationCount
            c0.b_2.i(
                keys,
                l5.a_2(playing, restartOnPlay, iterativeAnimation, animationSource, iterationCount, false, actualSpeed, isPlaying, null),
                composer,
            )
            composer.p(false)
            return iterativeAnimation
        }

        @JvmStatic
        fun highestVodFormat(formats: List<VodFormat>): VodFormat? {
            return p9.o.K0(p9.o.V0(FormatComparator(27), formats)) as VodFormat?
        }

        /**
         * Returns width and height packed in one Long. The source size is kept when targetSize is
         * b5.h_2.c; otherwise it is resolved with dimensionToPx. Clamping to maxSize applies only
         * to a pixel bound and never touches the MIN_VALUE or MAX_VALUE markers. Example: a target
         * 800 wide with a max of 640 gives 640. Unpack with (result shr 32).toInt() and
         * result.toInt().
         */
        @JvmStatic
        fun computeTargetSize(
            srcWidth: Int,
            srcHeight: Int,
            targetSize: b5.h_2,
            scale: b5.g_2,
            maxSize: b5.h_2,
        ): Long {
            var width = srcWidth
            var height = srcHeight
            if (targetSize != b5.h_2.c) {
                width = dimensionToPx(targetSize.a, scale)
                height = dimensionToPx(targetSize.b, scale)
            }
            val maxWidth = maxSize.a
            if (maxWidth is b5.a_2 && width != Int.MIN_VALUE && width != Int.MAX_VALUE) {
                val px = maxWidth.a
                if (width > px) {
                    width = px
                }
            }
            val maxHeight = maxSize.b
            if (maxHeight is b5.a_2 && height != Int.MIN_VALUE && height != Int.MAX_VALUE) {
                val px = maxHeight.a
                if (height > px) {
                    height = px
                }
            }
            // Width in the high 32 bits, height in the low 32 bits.
            return (height.toLong() and 0xffffffffL) or (width.toLong() shl 32)
        }

        /**
         * Scale factor from source to destination. Ordinal 0 takes the larger ratio and ordinal 1
         * the smaller. Example: 200x100 into 100x100 gives ratios 0.5 and 1.0, so ordinal 0
         * returns 1.0 and ordinal 1 returns 0.5. The division is on doubles, so a zero source side
         * yields infinity or NaN rather than throwing.
         */
        @JvmStatic
        fun sizeMultiplier(srcWidth: Int, srcHeight: Int, dstWidth: Int, dstHeight: Int, scale: b5.g_2): Double {
            val widthPercent = dstWidth.toDouble() / srcWidth
            val heightPercent = dstHeight.toDouble() / srcHeight
            return when (scale.ordinal) {
                0 -> Math.max(widthPercent, heightPercent)
                1 -> Math.min(widthPercent, heightPercent)
                else -> throw NoWhenBranchMatchedException()
            }
        }

        @JvmStatic
        fun currentThreadId(): Long {
            return Thread.currentThread().id
        }

        @JvmStatic
        fun decodeFromStream(json: sb.r_2, deserializer: nb.b_2, stream: InputStream): Any? {
            val decoder = V6.l_2(stream)
            try {
                return tb.n.i(json, deserializer, decoder)
            } finally {
                decoder.t()
            }
        }

        /**
         * Returns null as soon as any item's c() is null, discarding what was collected. An empty
         * iterable gives an empty set. Every element must be a Ba.n.
         */
        @JvmStatic
        fun collectAll(items: Iterable<*>): HashSet<Any?>? {
            val set = HashSet<Any?>()
            for (element in items) {
                val item = element as Ba.n
                val values = item.c() as Iterable<*>? ?: return null
                p9.t_2.k0(values, set)
            }
            return set
        }

        /**
         * A class classifier is returned as is. A type parameter is erased through the chosen
         * upper bound, falling back to p9.o.B0 over the bounds, and to Any when that yields null.
         * typeErasure recurses when a bound is itself a type parameter.
         */
        @JvmStatic
        fun classifierErasure(classifier: K9.e_2): K9.d_2 {
            if (classifier is K9.d_2) {
                return classifier
            }
            if (classifier !is K9.z_2) {
                throw N9.q0_2("Cannot calculate JVM erasure for type: $classifier")
            }
            val parameter = classifier as N9.o0_2
            val upperBoundsProperty = N9.o0_2.d[0]
            val bounds = parameter.b.invoke()
            val upperBounds = bounds as List<*>
            val iterator = upperBounds.iterator()
            var found: Any?
            while (true) {
                val hasNext = iterator.hasNext()
                var descriptor: T9.e_2? = null
                found = null
                if (!hasNext) {
                    break
                }
                val next = iterator.next()
                val type = next as N9.n0_2
                val declaration = type.a.S().e()
                if (declaration is T9.e_2) {
                    descriptor = declaration
                    found = descriptor
                }
                // Prefer a bound that is neither an interface nor an annotation class.
                if (found != null && descriptor!!.Y() != 2 && descriptor.Y() != 5) {
                    found = next
                    break
                }
            }
            var bound = found as K9.y_2?
            if (bound == null) {
                bound = p9.o.B0(upperBounds) as K9.y_2?
            }
            if (bound != null) {
                return typeErasure(bound)
            }
            return kotlin.jvm.internal.A_2.a.b(Any::class.java)
        }

        @JvmStatic
        fun typeErasure(type: K9.y_2): K9.d_2 {
            val classifier = type.y() ?: throw N9.q0_2("Cannot calculate JVM erasure for type: $type")
            return classifierErasure(classifier)
        }

        @JvmStatic
        fun formatLabelRes(format: VodFormat): Int {
            // Any VodFormat other than these four throws.
            return when (format) {
                VodFormat.SD -> 2131952242
                VodFormat.HD -> 2131952241
                VodFormat.UHD_HDR -> 2131952243
                VodFormat.UHD_SDR -> 2131952244
                else -> throw NoWhenBranchMatchedException()
            }
        }

        /**
         * Maps a single-bit flag to its bit position, from 1→0 up to 512→9. Zero or a combination
         * such as 3 throws.
         */
        @JvmStatic
        fun typeIndex(type: Int): Int {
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
                else -> throw IllegalArgumentException(p0.m_2.e("type needs to be >= FIRST and <= LAST, type=", type))
            }
        }

        /**
         * Collection kinds take element serializers from serializers by position: one for lists
         * and sets, two for maps, Map.Entry and o9.k_2, and three for o9.q_2. A shorter list
         * throws IndexOutOfBoundsException. Any other class falls back to rb.c0_2.d with all
         * serializers.
         */
        @JvmStatic
        fun createSerializer(kClass: K9.d_2, serializers: ArrayList<nb.b_2>, elementClass: D9.a_2): nb.b_2? {
            val reflection: kotlin.jvm.internal.B_2 = kotlin.jvm.internal.A_2.a
            val serializer: nb.b_2? = when {
                kClass == reflection.b(Collection::class.java) ||
                    kClass == reflection.b(List::class.java) ||
                    kClass == reflection.b(List::class.java) ||
                    kClass == reflection.b(ArrayList::class.java) -> rb.d_2(serializers[0], 0)
                kClass == reflection.b(HashSet::class.java) -> rb.d_2(serializers[0], 1)
                kClass == reflection.b(Set::class.java) ||
                    kClass == reflection.b(Set::class.java) ||
                    kClass == reflection.b(LinkedHashSet::class.java) -> rb.d_2(serializers[0], 2)
                kClass == reflection.b(HashMap::class.java) -> rb.E_2(serializers[0], serializers[1], 0)
                kClass == reflection.b(Map::class.java) ||
                    kClass == reflection.b(Map::class.java) ||
                    kClass == reflection.b(LinkedHashMap::class.java) -> rb.E_2(serializers[0], serializers[1], 1)
                kClass == reflection.b(Map.Entry::class.java) -> rb.T_2(serializers[0], serializers[1], 0)
                kClass == reflection.b(o9.k_2::class.java) -> rb.T_2(serializers[0], serializers[1], 1)
                kClass == reflection.b(o9.q_2::class.java) -> rb.s0_2(serializers[0], serializers[1], serializers[2])
                Ig.l_2.q(kClass).isArray -> {
                    rb.k0_2(elementClass.invoke() as K9.d_2, serializers[0])
                }
                else -> null
            }
            return serializer ?: rb.c0_2.d(kClass, *serializers.toTypedArray())
        }

        /**
         * Parses a sequence of length-prefixed boxes from a raw or deflated payload. It returns
         * null as soon as anything is malformed: a nonzero u(), an unknown payload type, a box
         * size that does not move forward or runs past the buffer, or any count or index out of
         * range. A partial list is never returned.
         */
        @JvmStatic
        fun parseBoxes(input: C2.x_2): ArrayList<Any>? {
            if (input.u() != 0) return null
            input.H(7)
            val type = input.g()
            val dataInput = when (type) {
                0x72617720 -> input
                // Compressed payload, inflated into a fresh buffer.
                0x64666c38 -> {
                    val inflated = C2.x_2()
                    // Inflater(true) expects raw deflate data with no zlib header or checksum.
                    val inflater = Inflater(true)
                    try {
                        if (!C2.H_2.K(input, inflated, inflater)) {
                            return null
                        }
                    } finally {
                        // end() releases the inflater's native memory even when inflation fails or
                        // returns early.
                        inflater.end()
                    }
                    inflated
                }
                else -> return null
            }
            val parsed = ArrayList<Any>()
            var boxStart = dataInput.b
            val limit = dataInput.c
            // Each box starts with a 4-byte size measured from boxStart, so the size covers its
            // own field. Example: a box at offset 100 with size 24 ends at 124.
            while (boxStart < limit) {
                val boxEnd = dataInput.g() + boxStart
                // Rejecting boxEnd <= boxStart stops a zero or negative size from looping forever,
                // and also catches a sum that wrapped past Int.MAX_VALUE. Rejecting boxEnd > limit
                // stops a box from claiming bytes beyond the buffer.
                if (boxEnd <= boxStart || boxEnd > limit) return null
                if (dataInput.g() == 0x6d657368) {
                    val entitiesInfo: e3.e_2? = run {
                        val entitiesCount = dataInput.g()
                        // These caps (10000 entities, 32000 normals, 128000 vertices per track)
                        // bound the arrays sized from counts read out of the payload.
                        if (entitiesCount > 10000) return@run null
                        val entities = FloatArray(entitiesCount) { Float.fromBits(dataInput.g()) }
                        val normalsCount = dataInput.g()
                        if (normalsCount > 32000) return@run null
                        val log2 = Math.log(2.0)
                        // Bit width of each encoded index is ceil(log2(2 * count)), one bit more
                        // than the index needs, for the zig-zag sign. Example: 100 entities give
                        // ceil(log2 200) = 8 bits.
                        val entitiesBits = Math.ceil(Math.log(entitiesCount * 2.0) / log2).toInt()
                        val bitData = C2.w_2(dataInput.a, dataInput.a.size)
                        // Bit reading starts at the byte where dataInput currently stands, so the
                        // counts already read with g() are not read again.
                        bitData.q(dataInput.b * 8)
                        // Every normal entry holds five floats looked up in entities. The first
                        // three go to v and the last two go to n further down.
                        val rawComponents = FloatArray(normalsCount * 5)
                        // One running index per component position. Each decoded delta is relative
                        // to the previous index in the same position, not the previous component
                        // of the same entry. Example: a previous index of 7 and a delta of -2 give
                        // 5.
                        val entitiesPosition = IntArray(5)
                        var rawIndex = 0
                        for (i in 0 until normalsCount) {
                            for (j in 0 until 5) {
                                val encoded = bitData.i(entitiesBits)
                                // Zig-zag encoded delta against the previous index of this component.
                                val index = ((encoded shr 1) xor -(encoded and 1)) + entitiesPosition[j]
                                if (index >= entitiesCount || index < 0) return@run null
                                rawComponents[rawIndex++] = entities[index]
                                entitiesPosition[j] = index
                            }
                        }
                        // Rounds the bit position up to the next byte boundary before the 32-bit
                        // track count. Example: bit 13 becomes 16.
                        bitData.q((bitData.g() + 7) and 7.inv())
                        val tracksCount = bitData.i(32)
                        val tracks = arrayOfNulls<C2.D_2>(tracksCount)
                        for (i in 0 until tracksCount) {
                            val tracksVindexesCount = bitData.i(8)
                            val tracksNindexesCount = bitData.i(8)
                            val tracksVCount = bitData.i(32)
                            if (tracksVCount > 128000) return@run null
                            // Same width rule as entitiesBits, applied to normalsCount.
                            val normalBits = Math.ceil(Math.log(normalsCount * 2.0) / log2).toInt()
                            val v = FloatArray(tracksVCount * 3)
                            val n = FloatArray(tracksVCount * 2)
                            // diffs is a running sum of zig-zag deltas, restarted at 0 for every
                            // track. It must stay within 0 until normalsCount after every step.
                            var diffs = 0
                            for (j in 0 until tracksVCount) {
                                val encoded = bitData.i(normalBits)
                                diffs += (encoded shr 1) xor -(encoded and 1)
                                if (diffs < 0 || diffs >= normalsCount) return@run null
                                v[j * 3] = rawComponents[diffs * 5]
                                v[j * 3 + 1] = rawComponents[diffs * 5 + 1]
                                v[j * 3 + 2] = rawComponents[diffs * 5 + 2]
                                n[j * 2] = rawComponents[diffs * 5 + 3]
                                n[j * 2 + 1] = rawComponents[diffs * 5 + 4]
                            }
                            tracks[i] = C2.D_2(tracksVindexesCount, tracksNindexesCount, v, n)
                        }
                        e3.e_2(tracks)
                    }
                    if (entitiesInfo == null) return null
                    parsed.add(entitiesInfo)
                }
                // Seeking to boxEnd places the next box correctly however much of this box was
                // read. This also skips boxes of any other type.
                dataInput.G(boxEnd)
                boxStart = boxEnd
            }
            return parsed
        }

        /**
         * Bit 4 of defaults turns decapitalization on and bit 8 drops replacement. The result is
         * null when name.b is set, when Ta.s_2.Y rejects the identifier for prefix, when
         * identifier equals prefix, when a lower-case ASCII letter follows the prefix, or when
         * ra.f_2.i rejects the result.
         */
        @JvmStatic
        fun stripPrefix(name: ra.f_2, prefix: String, replacement: String?, defaults: Int): ra.f_2? {
            val decapitalize = if ((defaults and 4) != 0) 1 else 0
            var newPrefix = replacement
            if ((defaults and 8) != 0) {
                newPrefix = null
            }
            if (!name.b) {
                val identifier = name.e()
                if (Ta.s_2.Y(identifier, prefix, false) && identifier.length != prefix.length) {
                    val next = identifier[prefix.length]
                    // The prefix must not be followed by a lower-case letter.
                    if ('a' > next || next >= '{') {
                        // A replacement wins over decapitalization. It is prepended to the
                        // identifier with the prefix removed by Ta.l_2.s0.
                        if (newPrefix != null) {
                            return ra.f_2.h(newPrefix + Ta.l_2.s0(identifier, prefix))
                        }
                        // With neither replacement nor decapitalization, the name is returned
                        // unchanged with the prefix still in it.
                        if (decapitalize == 0) {
                            return name
                        }
                        var stripped = Ta.l_2.s0(identifier, prefix)
                        if (stripped.length != 0 && cf.a_2.C(0, stripped)) {
                            if (stripped.length != 1 && cf.a_2.C(1, stripped)) {
                                val iterator: J9.g_2 = J9.h_2(0, stripped.length - 1, 1).iterator()
                                var index: Any? = null
                                do {
                                    if (!iterator.c) {
                                        index = null
                                        break
                                    }
                                    index = iterator.next()
                                } while (cf.a_2.C((index as Number).toInt(), stripped))
                                val firstLower = index as Int?
                                if (firstLower != null) {
                                    // end = firstLower - 1 leaves the character just before
                                    // firstLower out of the lowered head, so it keeps its case.
                                    val end = firstLower.toInt() - 1
                                    val head = stripped.substring(0, end)
                                    val lowered = cf.a_2.T(head)
                                    val tail = stripped.substring(end)
                                    stripped = lowered + tail
                                } else {
                                    stripped = cf.a_2.T(stripped)
                                }
                            } else if (stripped.length != 0) {
                                val first = stripped[0]
                                // Only ASCII 'A' to 'Z' are lowered here; '[' is the character
                                // after 'Z'.
                                if ('A' <= first && first < '[') {
                                    val lower = Character.toLowerCase(first)
                                    val rest = stripped.substring(1)
                                    stripped = lower + rest
                                }
                            }
                        }
                        if (ra.f_2.i(stripped)) {
                            return ra.f_2.h(stripped)
                        }
                    }
                }
            }
            return null
        }

        @JvmStatic
        fun serializerFor(module: Dg.e_2, type: K9.y_2): nb.b_2 {
            val serializer = W4.g_2.D(module, type, true)
            // Even if rb.c0_2.i returns normally, the NullPointerException keeps this function
            // from returning null.
            if (serializer == null) {
                val kClass = rb.c0_2.h(type)
                rb.c0_2.i(kClass)
                throw NullPointerException()
            }
            return serializer
        }

        @JvmStatic
        fun builtinSerializer(kClass: K9.d_2): nb.b_2? {
            // rb.c0_2.d is tried first, and rb.j0_2.a is consulted only when it yields null.
            val serializer = rb.c0_2.d(kClass)
            if (serializer == null) {
                return rb.j0_2.a.get(kClass) as nb.b_2?
            }
            return serializer
        }

        /**
         * Results keep the order of typeArguments. With failOnMissing, lookups go through
         * serializerFor, which throws on a missing one. Without it, one missing serializer makes
         * the whole result null.
         */
        @JvmStatic
        fun serializersFor(module: Dg.e_2, typeArguments: List<K9.y_2>, failOnMissing: Boolean): ArrayList<nb.b_2>? {
            if (failOnMissing) {
                val list = ArrayList<nb.b_2>(p9.p_2.g0(typeArguments, 10))
                for (type in typeArguments) {
                    list.add(serializerFor(module, type))
                }
                return list
            }
            val list = ArrayList<nb.b_2>(p9.p_2.g0(typeArguments, 10))
            for (type in typeArguments) {
                val serializer = W4.g_2.D(module, type, false) ?: return null
                list.add(serializer)
            }
            return list
        }

        @JvmStatic
        fun toLocalDateTime(instant: Ua.e_2, zone: gb.y_2): gb.t_2 {
            try {
                val nanos = instant.b.toLong()
                val javaInstant = Instant.ofEpochSecond(instant.a, nanos)
                val time = LocalDateTime.ofInstant(javaInstant, zone.a)
                return gb.t_2(time)
            } catch (e: DateTimeException) {
                throw DateTimeArithmeticException(e)
            }
        }
    }
}
