/*
 * Turns a byte into signed base-16 text, as a reusable function object.
 */
package net.soldenia.core.services.player

private object HexByteFormatter : (Byte) -> CharSequence {
    /**
     * Signed and unpadded: 15 gives "f", and -1 gives "-1" rather than "ff".
     */
    override fun invoke(byte: Byte) = byte.toString(16)
}
