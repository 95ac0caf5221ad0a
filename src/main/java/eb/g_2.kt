/*
 * Two-argument function reference with the same behaviour as f_2: invoke turns the first argument
 * into a Long id, casts the second to the previous SemaphoreSegment and returns a new segment with
 * 0 as the last argument. Callers share the instance in companion field a.
 */
package eb

import kotlin.jvm.internal.FunctionReferenceImpl

//creates Segment
class g_2(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, owner, name, signature, flags), Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Throws ClassCastException unless p1 is a Number and p2 is a SemaphoreSegment.
        val id = (p1 as Number).toLong()
        val prev = p2 as SemaphoreSegment
        @Suppress("UNUSED_VARIABLE")
        val segmentConstant = SemaphoreKt.a
        return SemaphoreSegment(id, prev, 0)
    }

    companion object {
        @JvmField
        val a = g_2(
            2, SemaphoreKt::class.java, "createSegment",
            "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1
        )
    }

}
