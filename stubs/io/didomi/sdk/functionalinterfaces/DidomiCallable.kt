// Stand-in for the consent SDK's (io.didomi.sdk) callback type.
package io.didomi.sdk.functionalinterfaces

fun interface DidomiCallable {
    fun call()
}
