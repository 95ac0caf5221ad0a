package app.ui.model

import org.junit.Assert.assertEquals
import org.junit.Test

class StyleTypeTest {
    // The API's variant and bold flag pick the style; a heading has no bold form and, like an unknown variant, gives BODY1.
    @Test
    fun variantAndBoldPickTheStyle() {
        assertEquals(StyleType.BODY2_BOLD, StyleType.fromVariant("body2", true))
        assertEquals(StyleType.BODY4, StyleType.fromVariant("body4", false))
        assertEquals(StyleType.H3, StyleType.fromVariant("h3", false))
        assertEquals(StyleType.BODY1, StyleType.fromVariant("h1", true))
        assertEquals(StyleType.BODY1, StyleType.fromVariant("", false))
    }
}
