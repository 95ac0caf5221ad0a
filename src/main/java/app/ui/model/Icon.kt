package app.ui.model

import app.validation.BillingResultHolder

/**
 * By default the style has no tint states, so tintColorStates is null.
 */
data class Icon (
    val id: BillingResultHolder,
    val style: TintStyle = TintStyle(null),
): Item2()
