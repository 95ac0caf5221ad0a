package app.di2

import javax.inject.Provider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.fail
import org.junit.Test

class DoubleCheckProviderTest {
    @Test
    fun providerRunsOnceEvenWhenItReturnsNull() {
        var calls = 0
        val scoped = DoubleCheckProvider.of(Provider<Any?> { calls++; null })
        assertNull(scoped.get())
        assertNull(scoped.get())
        assertEquals(1, calls)
        assertSame(scoped, DoubleCheckProvider.of(scoped as Provider<*>))
    }

    @Test
    fun recursiveCallReturningAnotherValueIsReportedAsCycle() {
        var depth = 0
        lateinit var scoped: ScopedProvider
        scoped = DoubleCheckProvider.of(Provider<Any> {
            depth++
            if (depth == 1) scoped.get()
            Any()
        })
        try {
            scoped.get()
            fail("expected IllegalStateException")
        } catch (e: IllegalStateException) {
            assertEquals(true, e.message!!.contains("circular dependency"))
        }
    }
}
