/*
 * Kotlin function reference of arity two: invoke casts its first argument to a Long id and its
 * second to a SemaphoreSegment, then returns a new SemaphoreSegment built from both with 0. The
 * companion field a holds one shared instance.
 */
package eb

import kotlin.jvm.internal.FunctionReferenceImpl

class f_2(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, owner, name, signature, flags), Function2<Any?, Any?, Any?> {

    override fun invoke(value: Any?, pair: Any?): Any? {
        // Any boxed number is accepted; a non-Number argument throws ClassCastException.
        val id = (value as Number).toLong()
        val prev = pair as SemaphoreSegment
        @Suppress("UNUSED_VARIABLE")
        val segmentConstant = SemaphoreKt.a
        return SemaphoreSegment(id, prev, 0)
    }

    companion object {
        @JvmField
        val a = f_2(
            2, SemaphoreKt::class.java, "createSegment",
            "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1
        )
    }

}
