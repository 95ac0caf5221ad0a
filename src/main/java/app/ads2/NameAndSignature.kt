/*
 * Pairs a Name with a signature string, compared by value.
 */
package app.ads2

import kotlin.reflect.jvm.internal.impl.name.Name

data class NameAndSignature(val name: Name, val signature: String)
