/*
 * Builds the body of one in-app offer card from `item`, so nothing else is read here besides the
 * theme, a string resource and the `Context`. The outer column shows the title, an inner column
 * with a subtitle and both advantage lists, a primary button labelled by `promoDescription`, and
 * the resolved `offerName`. `onClick` and `enabled` go to the button. `focusRequested` and
 * `enabled` drive a `FocusRequestEffect` tied to the button's focus requester. Each column repeats
 * one sequence: build the measure policy, key hash, local map and materialized modifier, call
 * `composer.X`, create or reuse the node, then apply the setters in a fixed order.
 */
package app.purchase2

import android.content.Context
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import buttons.ButtonVariant
import app.badge2.ComponentsKt
import composeutil.FocusRequesters
import app.inapppurchase.InAppOffer
import app.badge.TextComponentsKt
import texts.TitleTexts
import theme.AppTheme
import theme.AppTypography

/**
 * Card body of an in-app offer: title, lists of available and unavailable advantages,
 * the purchase button and the offer name below it.
 */
class CatalogCardContent(
    val item: InAppOffer,
    val onClick: () -> Unit,
    val enabled: Boolean,
    val focusRequested: Boolean,
    val modifier: o0.p_2,
) : Function3<J.v, c0.n, Int, Unit> {

    override fun invoke(columnScope: J.v, composer: c0.n, changed: Int) {
        // The body runs only if `composer.K` returns true. Its second argument is false only when
        // bits 0 and 4 of `changed` give exactly 16. For example, `changed` 0x10 gives false,
        // while 0x11 or 0 give true. Otherwise `composer.N` is called instead.
        if (composer.K(changed and 1, (changed and 0x11) != 16)) {
            val baseModifier = o0.m_2.b
            val fillMaxWidth = androidx.compose.foundation.layout.d_2.a
            val verticalPadding = 16f
            // `verticalPadding` is applied on the width-filling modifier first.
            // `horizontalPadding` is then layered on the result, so the outer column gets 16 on
            // one axis and 20 on the other.
            val verticallyPadded = androidx.compose.foundation.layout.c_2.j(fillMaxWidth, 0f, verticalPadding, 1)
            val horizontalPadding = 20f
            val columnModifier = androidx.compose.foundation.layout.c_2.j(verticallyPadded, horizontalPadding, 0f, 2)
            val centerHorizontally = o0.c_2.n
            val top = J.i_2.c

            // Outer column holding the whole card content
            val measurePolicy = J.s_2.a(top, centerHorizontally, composer, 48)
            // The key hash and local map are read before `composer.X`. The inner column repeats
            // this with its own values but reuses the same constructor and setters.
            val keyHash = composer.P
            val localMap = composer.m()
            val materialized = o0.a_2.c(composer, columnModifier)
            val constructor = N0.g_2.b
            composer.X()
            if (composer.O) {
                composer.l(constructor)
            } else {
                composer.h0()
            }
            val setMeasurePolicy = N0.g_2.e
            c0.b_2.y(setMeasurePolicy, composer, measurePolicy)
            val setLocalMap = N0.g_2.d
            c0.b_2.y(setLocalMap, composer, localMap)
            val setKeyHash = N0.g_2.f
            // The key hash setter runs only on the `composer.O` path or when `composer.H` returns
            // a value different from `keyHash`, so an unchanged hash skips the write.
            if (composer.O || composer.H() != keyHash) {
                A1.c_2.o(keyHash, composer, keyHash, setKeyHash)
            }
            val setModifier = N0.g_2.c
            // The modifier is applied last, after the measure policy, local map and key hash. The
            // inner column keeps the same order.
            c0.b_2.y(setModifier, composer, materialized)

            val offer = item
            // The heading shows `productId`. The offer's display name is rendered separately under
            // the button.
            val title = offer.productId
            val typographyLocal = AppTheme.LocalTypography
            val titleStyle = (composer.k(typographyLocal) as AppTypography).title
            TitleTexts.iconLabel(
                title,
                androidx.compose.foundation.layout.c_2.j(baseModifier, 0f, 4f, 1),
                0L,
                0L,
                0f,
                titleStyle,
                composer,
                48,
            )

            // Inner column with the advantages
            val innerModifier = androidx.compose.foundation.layout.c_2.l(
                androidx.compose.foundation.layout.c_2.j(fillMaxWidth, 10f, 0f, 2),
                0f,
                12f,
                0f,
                horizontalPadding,
                5,
            )
            // The inner column aligns with `o0.c_2.m` rather than the `o0.c_2.n` used by the outer
            // column. It is also padded by 10 and then by 12 and `horizontalPadding` through the
            // masked call.
            val innerMeasurePolicy = J.s_2.a(top, o0.c_2.m, composer, 48)
            val innerKeyHash = composer.P
            val innerLocalMap = composer.m()
            val innerMaterialized = o0.a_2.c(composer, innerModifier)
            composer.X()
            if (composer.O) {
                composer.l(constructor)
            } else {
                composer.h0()
            }
            c0.b_2.y(setMeasurePolicy, composer, innerMeasurePolicy)
            c0.b_2.y(setLocalMap, composer, innerLocalMap)
            if (composer.O || composer.H() != innerKeyHash) {
                A1.c_2.o(innerKeyHash, composer, innerKeyHash, setKeyHash)
            }
            c0.b_2.y(setModifier, composer, innerMaterialized)

            // The subtitle comes from a fixed resource id through `H6.e_2.C`, so it does not
            // depend on the offer.
            val subtitle = H6.e_2.C(2131952268, composer)
            val subtitleStyle = (composer.k(typographyLocal) as AppTypography).subtitle
            TextComponentsKt.text(
                subtitle,
                androidx.compose.foundation.layout.c_2.l(baseModifier, 0f, 0f, 0f, verticalPadding, 7),
                0L,
                subtitleStyle,
                0L,
                0,
                0,
                0,
                0,
                null,
                null,
                composer,
                48,
                2036,
            )
            // Each advantage loop sits between its own `composer.T` key and a matching
            // `composer.p(false)`. This bracket runs even when the list is empty.
            composer.T(-57403036)
            // Every advantage row starts from the card's `modifier` parameter, not `baseModifier`.
            // The caller's modifier is therefore repeated on each row, with an 8 padding argument.
            for (advantage in offer.availableAdvantages) {
                OfferComponents.iconLabelCompact(
                    advantage,
                    androidx.compose.foundation.layout.c_2.l(modifier, 0f, 0f, 0f, 8f, 7),
                    0f,
                    null,
                    composer,
                    0,
                    12,
                )
            }
            composer.p(false)
            composer.T(-57395354)
            for (advantage in offer.unavailableAdvantages) {
                OfferComponents.unavailableIconLabelCompact(
                    advantage,
                    androidx.compose.foundation.layout.c_2.l(modifier, 0f, 0f, 0f, 8f, 7),
                    0f,
                    null,
                    composer,
                    0,
                )
            }
            composer.p(false)
            // `composer.p(true)` pairs with the inner column's `composer.X`. As a result, the
            // button and offer name below belong to the outer column.
            composer.p(true)

            // The requester is reused whenever `composer.H` returns something other than the
            // `c0.j_2.a` sentinel. Only when the sentinel is found is a new one made via
            // `FocusRequesters`.
            val remembered = composer.H()
            val empty = c0.j_2.a
            val focusRequester = (
                if (remembered === empty) FocusRequesters.rememberRequesterModifiers(composer) else remembered
                ) as t0.s_2
            // The button gets a 282 size through `d_2.k` and is bound to `focusRequester`. The
            // same requester is later handed to `FocusRequestEffect`, so the effect targets this
            // button.
            val buttonModifier = androidx.compose.ui.focus.a_2.b(
                androidx.compose.foundation.layout.d_2.k(baseModifier, 282f),
                focusRequester,
            )
            val variant = ButtonVariant.PRIMARY
            val localContext = AndroidCompositionLocals_androidKt.b
            val context = composer.k(localContext) as Context
            // The label is resolved against the `Context` read from the local at
            // `AndroidCompositionLocals_androidKt.b`.
            val buttonLabel = offer.promoDescription.resolve(context)
            val buttonFlags = ButtonVariant.stableFlags shl 12
            val click = onClick
            val isEnabled = enabled
            ComponentsKt.actionButton(
                click,
                buttonLabel,
                buttonModifier,
                null,
                variant,
                false,
                isEnabled,
                null,
                null,
                0,
                composer,
                buttonFlags,
                936,
            )

            // A null `offerName` still opens and closes a bracket, under a different key than the
            // non-null branch. It skips resolving and ends as an empty string, so the description
            // text is rendered in both cases.
            val offerNameText = offer.offerName
            val resolvedName: String?
            if (offerNameText == null) {
                composer.T(379321779)
                composer.p(false)
                resolvedName = null
            } else {
                composer.T(-403405810)
                resolvedName = offerNameText.resolve(composer.k(localContext) as Context)
                composer.p(false)
            }
            val offerName = resolvedName ?: ""
            val descriptionStyle = (composer.k(AppTheme.LocalTypography) as AppTypography).description
            TextComponentsKt.text(
                offerName,
                androidx.compose.foundation.layout.c_2.l(baseModifier, 0f, 8f, 0f, 0f, 13),
                0L,
                descriptionStyle,
                0L,
                0,
                0,
                0,
                0,
                null,
                null,
                composer,
                48,
                2036,
            )

            // Requests the button focus again whenever the focus flag or the enabled state change
            val focus = focusRequested
            // A new `FocusRequestEffect` is built and stored only when `composer.h(focus)` reports
            // a change or the slot holds the sentinel. A change in `isEnabled` alone keeps the old
            // object but still reaches `c0.b_2.h` as a key.
            val focusChanged = composer.h(focus)
            var effect = composer.H()
            if (focusChanged || effect === empty) {
                effect = FocusRequestEffect(focus, focusRequester, null)
                composer.e0(effect)
            }
            c0.b_2.h(focus, isEnabled, effect as FocusRequestEffect, composer)
            // This closes the outer column opened at the top of the body.
            composer.p(true)
        } else {
            composer.N()
        }
    }
}
