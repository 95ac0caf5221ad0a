/*
 * Packs twelve small bodies into one three-argument function, picking the body by the
 * constructor's type. Seven bodies read a scope, a c0.n composer and change bits, then call
 * composer.K and either add content or call composer.N. Case 5 measures and places one child, and
 * case 8 forwards an error to IExoPlayer.handleError. Cases 3 and 10 and the last branch each
 * build a container node with the same call sequence.
 */
package app.player.compose

import androidx.compose.foundation.layout.FillElement
import app.cards.CardText
import app.designsystem.DesignSystemContent
import app.dispatch3.LazyValueFactory
import app.layout.PlacementLambda
import app.scatter.ButtonsScreen
import app.settings.SettingsMenuContent
import app.compose4.Colors
import app.theme.LocalColors
import app.ui.BodyText
import app.ui.OverflowPadding
import com.google.android.gms.internal.measurement.B1_2
import net.soldenia.core.services.player.exoplayer.ExoPlayerExceptionHandler
import net.soldenia.core.services.player.exoplayer.IExoPlayer

/**
 * type picks the branch in invoke: 0 to 10 each have their own body, and any other value, negative
 * ones included, runs the last branch.
 */
class ContentLambda(val type: Int) : Function3<Any?, Any?, Any?, Any?> {
	@Suppress("UNCHECKED_CAST")
	override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
		when (type) {
		0 -> {
			// Case 0 skips K and hands the list on; changed and 0xe keeps only bits 1 to 3, so
			// 0x1f becomes 0xe.
			val uiThumbnails = p1 as List<app.player.model.UiThumbnail>
			val composer = p2 as c0.n
			val changed = p3 as Int
			ThumbnailComposables.showThumbnails(changed and 0xe, composer, uiThumbnails, o0.m_2.b)
			return Unit
		}
		1 -> {
			val themeScope = p1 as J.r_2
			val composer = p2 as c0.n
			val changed = p3 as Int
			// The second argument is false only when bit 0 is clear and bit 4 is set: changed = 16
			// gives 16 and 0x11 = 16, so false; changed = 17 gives 17, so true. Every body that
			// calls K uses this same test.
			if (composer.K(changed and 1, (changed and 0x11) != 16)) {
				// The value from H is reused, and a new LazyValueFactory(14) is built and passed
				// to e0 only when H returns the c0.j_2.a marker.
				var onClick = composer.H()
				if (onClick === c0.j_2.a) {
					onClick = LazyValueFactory(14)
					composer.e0(onClick)
				}
				ButtonsScreen(true, onClick as Function0<Unit>, composer, 54, 0)
				DesignSystemContent(0, composer)
			} else {
				composer.N()
			}
			return Unit
		}
		2 -> {
			val itemScope = p1 as L.b_2
			val composer = p2 as c0.n
			val changed = p3 as Int
			if (composer.K(changed and 1, (changed and 0x11) != 16)) {
				J.b_2.b(composer, o0.m_2.b)
			} else {
				composer.N()
			}
			return Unit
		}
		3 -> {
			val cardScope = p1 as J.v
			val composer = p2 as c0.n
			val changed = p3 as Int
			if (composer.K(changed and 1, (changed and 0x11) != 16)) {
				val modifier = o0.m_2.b
				// d_2.a and the 16f spacing go to c_2.h to form the column's modifier, while the
				// plain o0.m_2.b is kept for the title.
				val fillWidth: FillElement = androidx.compose.foundation.layout.d_2.a
				val spacing = 16f
				val columnModifier = androidx.compose.foundation.layout.c_2.h(fillWidth, spacing)
				val horizontalAlignment = o0.c_2.m
				val columnPolicy = J.s_2.a(J.i_2.c, horizontalAlignment, composer, 48)
				val compositeKeyHash = composer.P
				val localMap = composer.m()
				val materializedModifier = o0.a_2.c(composer, columnModifier)
				val nodeFactory = N0.g_2.b
				// Container sequence: X, then l(nodeFactory) when O is true or h0 otherwise, then
				// c0.b_2.y writes of the policy, the local map and the materialized modifier, the
				// key-hash update, the children and p(true); case 10 and the last branch repeat
				// it.
				composer.X()
				if (composer.O) {
					composer.l(nodeFactory)
				} else {
					composer.h0()
				}
				c0.b_2.y(N0.g_2.e, composer, columnPolicy)
				c0.b_2.y(N0.g_2.d, composer, localMap)
				val setKeyHash = N0.g_2.f
				// A1.c_2.o runs when O is true or when H returns something other than
				// compositeKeyHash.
				if (composer.O || composer.H() != compositeKeyHash) {
					A1.c_2.o(compositeKeyHash, composer, compositeKeyHash, setKeyHash)
				}
				c0.b_2.y(N0.g_2.c, composer, materializedModifier)
				val title = H6.e_2.C(2131952266, composer)
				val titleModifier = androidx.compose.foundation.layout.c_2.l(modifier, 0.0f, 0.0f, 0.0f, spacing, 7)
				val colorsLocal = LocalColors
				// Each card reads composer.k(LocalColors) separately and casts it to Colors, so a
				// value of another type throws ClassCastException.
				CardText(title, titleModifier, spacing, (composer.k(colorsLocal) as Colors).cardText, composer, 432, 0)
				CardText(H6.e_2.C(2131952267, composer), null, spacing, (composer.k(colorsLocal) as Colors).cardText, composer, 384, 2)
				composer.p(true)
			} else {
				composer.N()
			}
			return Unit
		}
		4 -> {
			val surfaceScope = p1 as J.r_2
			val composer = p2 as c0.n
			val changed = p3 as Int
			// Case 4 adds no content on either path; only the K false path does anything, calling
			// N.
			if (!composer.K(changed and 1, (changed and 0x11) != 16)) {
				composer.N()
			}
			return Unit
		}
		5 -> {
			val measureScope = p1 as L0.M_2
			val measurable = p2 as L0.J_2
			val constraints = p3 as l1.a_2
			// The content is measured wider than allowed by the padding on both sides
			// and reported back at the narrower width.
			val overflowPx = measureScope.l0(OverflowPadding)
			val constraintsValue = constraints.a
			val totalOverflow = overflowPx * 2
			// With overflowPx = 12, totalOverflow is 24 and goes to l1.b_2.i with constraints.a; a
			// child that measures 360 wide is reported as 336.
			val placeable = measurable.y(l1.b_2.i(constraintsValue, totalOverflow, 0))
			val height = placeable.b
			val width = placeable.a - totalOverflow
			// PlacementLambda gets overflowPx, one side's share, not totalOverflow.
			val placement = PlacementLambda(placeable, overflowPx, 1)
			return measureScope.x0(width, height, emptyMap(), placement)
		}
		6 -> {
			val painter = p1 as A0.c_2?
			val composer = p2 as c0.n
			p3 as Int
			// Cases 6 and 7 differ only in the keys given to T; each branch opens with T and
			// shares the single p(false) below, and a null painter leads to no B1_2.c call.
			if (painter == null) {
				composer.T(-765535401)
			} else {
				composer.T(-765535400)
				B1_2.c(painter, null, androidx.compose.foundation.layout.d_2.c, null, null, 0.0f, null, composer, 432, 120)
			}
			composer.p(false)
			return Unit
		}
		7 -> {
			val painter = p1 as A0.c_2?
			val composer = p2 as c0.n
			p3 as Int
			if (painter == null) {
				composer.T(-117307944)
			} else {
				composer.T(-117307943)
				B1_2.c(painter, null, androidx.compose.foundation.layout.d_2.c, null, null, 0.0f, null, composer, 432, 120)
			}
			composer.p(false)
			return Unit
		}
		8 -> {
			// Case 8 is not UI: the value from IExoPlayer.handleError is returned as-is, not Unit.
			val errorResult = p1 as ExoPlayerExceptionHandler.Result.Error
			val errorDate = p2 as String
			val isManageable = p3 as Boolean
			return IExoPlayer.handleError(errorResult, errorDate, isManageable)
		}
		9 -> {
			val settingsScope = p1 as J.v
			val composer = p2 as c0.n
			val changed = p3 as Int
			if (composer.K(changed and 1, (changed and 0x11) != 16)) {
				SettingsMenuContent(0, composer)
			} else {
				composer.N()
			}
			return Unit
		}
		10 -> {
			val cardScope = p1 as J.v
			val composer = p2 as c0.n
			val changed = p3 as Int
			if (composer.K(changed and 1, (changed and 0x11) != 16)) {
				val modifier = o0.m_2.b
				val fillSize: FillElement = androidx.compose.foundation.layout.d_2.c
				val verticalAlignment = o0.c_2.k
				val rowPolicy = J.M_2.a(J.i_2.e, verticalAlignment, composer, 54)
				val compositeKeyHash = composer.P
				val localMap = composer.m()
				val materializedModifier = o0.a_2.c(composer, fillSize)
				val nodeFactory = N0.g_2.b
				composer.X()
				if (composer.O) {
					composer.l(nodeFactory)
				} else {
					composer.h0()
				}
				c0.b_2.y(N0.g_2.e, composer, rowPolicy)
				c0.b_2.y(N0.g_2.d, composer, localMap)
				val setKeyHash = N0.g_2.f
				if (composer.O || composer.H() != compositeKeyHash) {
					A1.c_2.o(compositeKeyHash, composer, compositeKeyHash, setKeyHash)
				}
				c0.b_2.y(N0.g_2.c, composer, materializedModifier)
				BodyText(H6.e_2.C(2131953022, composer), null, 0L, null, 0L, 0, 0, 0, 0, null, null, composer, 0, 2046)
				Z.r_2.a(F9.a_2.I(2131231098, composer, 0), H6.e_2.C(2131953022, composer),
					androidx.compose.foundation.layout.c_2.h(modifier, 8f), v0.q_2.h, composer, 3456)
				composer.p(true)
			} else {
				composer.N()
			}
			return Unit
		}
		else -> {
			val cardScope = p1 as J.v
			val composer = p2 as c0.n
			val changed = p3 as Int
			if (composer.K(changed and 1, (changed and 0x11) != 16)) {
				val modifier = o0.m_2.b
				// The last branch fixes the size at 120f by 160f and puts the Z.r_2.a element
				// before the BodyText, reversing case 10's order.
				val sizedModifier = androidx.compose.foundation.layout.d_2.i(modifier, 120f, 160f)
				val horizontalAlignment = o0.c_2.n
				val columnPolicy = J.s_2.a(J.i_2.e, horizontalAlignment, composer, 54)
				val compositeKeyHash = composer.P
				val localMap = composer.m()
				val materializedModifier = o0.a_2.c(composer, sizedModifier)
				val nodeFactory = N0.g_2.b
				composer.X()
				if (composer.O) {
					composer.l(nodeFactory)
				} else {
					composer.h0()
				}
				c0.b_2.y(N0.g_2.e, composer, columnPolicy)
				c0.b_2.y(N0.g_2.d, composer, localMap)
				val setKeyHash = N0.g_2.f
				if (composer.O || composer.H() != compositeKeyHash) {
					A1.c_2.o(compositeKeyHash, composer, compositeKeyHash, setKeyHash)
				}
				c0.b_2.y(N0.g_2.c, composer, materializedModifier)
				Z.r_2.a(F9.a_2.I(2131231098, composer, 0), H6.e_2.C(2131953022, composer),
					androidx.compose.foundation.layout.c_2.l(modifier, 0.0f, 0.0f, 0.0f, 8f, 7), v0.q_2.h, composer, 3456)
				BodyText(H6.e_2.C(2131953022, composer), null, 0L, null, 0L, 0, 0, 0, 0, null, null, composer, 0, 2046)
				composer.p(true)
			} else {
				composer.N()
			}
			return Unit
		}
	}
}
}
