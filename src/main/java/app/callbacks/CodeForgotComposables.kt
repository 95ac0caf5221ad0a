/*
 * Renders the forgotten-code screen as a three-argument composable lambda, where variant selects
 * the body. Variant 0 builds a message, a single button and a back action, then passes everything
 * to t_2.h. As that call's content it wraps a new instance with variant 1. Variant 1 emits a
 * column with the code type's text, a fixed URL and an image, all read from the activity intent's
 * CODE_TYPE extra. Both bodies skip their work through composer.N when composer.K returns false.
 */
package app.callbacks

import android.os.Build
import com.google.android.gms.internal.measurement.B1_2
import app.badge.E0_2
import app.badge.O_2
import java.io.Serializable
import net.soldenia.androidtv.ui.CodeForgotActivity
import app.badge2.a0_2
import app.tv.util.t_2

class CodeForgotComposables(val activity: CodeForgotActivity, val variant: Int) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(
        p0: Any?,
        p1: Any?,
        p2: Any?
    ): Any? {
        when (variant) {
            0 -> {
                p0 as J.r_2
                val composer = p1 as c0.n
                val changed = p2 as Int
                // K gets bit 0 of changed and whether bits 0x11 differ from 16; for example,
                // changed = 16 makes the second argument false.
                if (composer.K(changed and 1, (changed and 0x11) != 16)) {
                    val message = H6.e_2.C(2131952259, composer)
                    val buttonStyle = a0_2.i
                    val activityChanged = composer.i(activity)
                    var buttonAction = composer.H()
                    val empty = c0.j_2.a
                    // The action is rebuilt and stored with e0 only if the activity reference
                    // changed or the slot held the empty sentinel, so later recompositions reuse
                    // the same CodeForgotActions instance.
                    if (activityChanged || buttonAction === empty) {
                        buttonAction = CodeForgotActions(activity, 0)
                        composer.e0(buttonAction)
                    }
                    val buttons = Ig.d_2.I(O_2(2131952258, buttonStyle, buttonAction as () -> Unit))
                    val activityChangedAgain = composer.i(activity)
                    var backAction = composer.H()
                    // The back action is cached in its own slot under the same rule, so the button
                    // action and the back action never share a slot.
                    if (activityChangedAgain || backAction === empty) {
                        backAction = CodeForgotActions(activity, 1)
                        composer.e0(backAction)
                    }
                    // A nested CodeForgotComposables with variant 1 is passed as content, so this
                    // one class draws both the outer frame and the inner body.
                    t_2.h(
                        message, buttons, null, null, backAction as () -> Unit, null, null, null, null,
                        k0.c_2.e(208458403, composer, CodeForgotComposables(activity, 1)), composer, 805306432, 492
                    )
                } else {
                    composer.N()
                }
                return Unit
            }
            else -> {
                // Every variant other than 0 lands here, not only 1.
                p0 as J.v
                val composer = p1 as c0.n
                val changed = p2 as Int
                if (composer.K(changed and 1, (changed and 0x11) != 16)) {
                    val alignment = o0.c_2.n
                    val modifier = o0.m_2.b
                    val measurePolicy = J.s_2.a(J.i_2.c, alignment, composer, 48)
                    val keyHash = composer.P
                    val locals = composer.m()
                    val materialized = o0.a_2.c(composer, modifier)
                    val factory = N0.g_2.b
                    // Emits the column node by hand
                    composer.X()
                    // If composer.O is set, the node is created from factory through l; otherwise
                    // h0 is called.
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.h0()
                    }
                    c0.b_2.y(N0.g_2.e, composer, measurePolicy)
                    c0.b_2.y(N0.g_2.d, composer, locals)
                    val setKeyHash = N0.g_2.f
                    // keyHash is written back only if O is set or the stored slot value differs
                    // from P.
                    if (composer.O || composer.H() != keyHash) {
                        A1.c_2.o(keyHash, composer, keyHash, setKeyHash)
                    }
                    c0.b_2.y(N0.g_2.c, composer, materialized)
                    val intent = activity.intent
                    // On API 33 and later the extra is read through Dc.d_2.z. Older releases use
                    // the deprecated getSerializableExtra, and a value of another type becomes
                    // null through the as? cast.
                    val serializable: Serializable? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        Dc.d_2.z(intent)
                    } else {
                        @Suppress("DEPRECATION") intent.getSerializableExtra("CODE_TYPE") as? Ab.a_2
                    }
                    val codeType = serializable as Ab.a_2?
                    if (codeType == null) {
                        composer.T(-1429454964)
                    } else {
                        composer.T(-1429454963)
                        val text = H6.e_2.C(codeType.a, composer)
                        val typography = xg.b_2.a
                        val style: Y0.J_2 = (composer.k(typography) as xg.a_2).a
                        val color = lg.c_2.b
                        E0_2.b(text, modifier, color, style, 0L, 3, 0, 0, 0, null, null, composer, 48, 2000)
                        // The same 12f bottom padding is built twice, once under the URL text and
                        // once as the base of the 180 by 180 image modifier.
                        val bottomPadding = 12f
                        E0_2.b(
                            "https://tv.example/code",
                            androidx.compose.foundation.layout.c_2.l(modifier, 0.0f, 0.0f, 0.0f, bottomPadding, 7), color,
                            (composer.k(typography) as xg.a_2).a, 0L, 3, 0, 0, 0, null, null, composer, 48, 2000
                        )
                        val paddedModifier = androidx.compose.foundation.layout.c_2.l(modifier, 0.0f, 0.0f, 0.0f, bottomPadding, 7)
                        val imageSize = 180f
                        val imageModifier = androidx.compose.foundation.layout.d_2.i(paddedModifier, imageSize, imageSize)
                        B1_2.c(F9.a_2.I(codeType.b, composer, 0), null, imageModifier, null, null, 0.0f, null, composer, 432, 120)
                    }
                    // These closing p calls run on both branches of the null check.
                    composer.p(false)
                    composer.p(true)
                } else {
                    composer.N()
                }
                return Unit
            }
        }
    }
}
