package net.soldenia.core.repository.adapter

import android.app.Application
import com.squareup.moshi.Json
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EnumJsonAdapterTest {
    enum class Kind {
        @Json(name = "live_tv") LIVE,
        REPLAY,
        UNKNOWN,
    }

    private val adapter = Moshi.Builder()
        .add(EnumJsonAdapter.create(Kind::class.java, Kind.UNKNOWN))
        .build()
        .adapter(Kind::class.java)

    @Test
    fun namesFollowTheJsonAnnotationElseTheConstant() {
        assertEquals(Kind.LIVE, adapter.fromJson("\"live_tv\""))
        assertEquals(Kind.REPLAY, adapter.fromJson("\"REPLAY\""))
        assertEquals("\"live_tv\"", adapter.toJson(Kind.LIVE))
    }

    @Test
    fun unknownNamesFallBackInsteadOfFailing() {
        assertEquals(Kind.UNKNOWN, adapter.fromJson("\"LIVE\""))
        assertEquals(Kind.UNKNOWN, adapter.fromJson("\"vod\""))
    }
}
