/*
 * Icon item pairing IconData with a tint; by default its TintStyle has null color states.
 */
package app.ui.model


data class Icon (
    val id: IconData,
    val style: TintStyle = TintStyle(null),
): Item2()
