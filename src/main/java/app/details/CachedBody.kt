package app.details

import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.BufferedSource

/**
 * The body of a response that went through a [CacheInterceptor] of kind [tag] (0 or 1): it serves
 * the wrapped [body]'s bytes, type and length unchanged.
 */
class CachedBody(private val body: ResponseBody, val tag: Int) : ResponseBody() {
    override fun contentType(): MediaType? = body.contentType()

    override fun contentLength(): Long = body.contentLength()

    override fun source(): BufferedSource = body.source()
}
