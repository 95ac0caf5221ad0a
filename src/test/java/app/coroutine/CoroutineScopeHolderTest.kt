/*
 * Checks that CoroutineScopeHolder keeps one Job until cancel, then hands out a new active Job.
 */
package app.coroutine

import kotlinx.coroutines.Job
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class CoroutineScopeHolderTest {
    @Test
    fun cancelledScopeGetsAFreshJobOnNextUse() {
        val holder = CoroutineScopeHolder()
        val first = holder.coroutineContext[Job]!!
        // Repeated reads before cancel return the same Job instance.
        assertSame(first, holder.coroutineContext[Job])
        holder.cancel()
        assertTrue(first.isCancelled)
        // The first read after cancel creates a new Job rather than reusing the cancelled one.
        val second = holder.coroutineContext[Job]!!
        assertNotSame(first, second)
        assertTrue(second.isActive)
    }
}
