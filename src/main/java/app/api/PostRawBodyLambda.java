/*
 * Posts an empty body to url through RetrofitClient and returns the whole response body as bytes,
 * or null if there is no response or no body. create builds a fresh instance for each start,
 * invoke runs it, and invokeSuspend reads the body and checks its declared length.
 */
package app.api;

import java.io.IOException;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import net.soldenia.core.repository.RetrofitClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSource;

public final class PostRawBodyLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String url;

    public PostRawBodyLambda(String url, Continuation continuation) {
        super(2, continuation);
        this.url = url;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        return new PostRawBodyLambda(this.url, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Every invocation gets its own instance from create and starts with Unit as the initial
        // result.
        return ((PostRawBodyLambda) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            // Rethrows if the coroutine was started with a failed result.
            ResultKt.throwOnFailure(result);
            Response response = RetrofitClient.INSTANCE.post(this.url, new byte[0]);
            if (response != null) {
                ResponseBody body = response.body();
                if (body != null) {
                    long contentLength = body.contentLength();
                    // One Java array cannot hold more than Integer.MAX_VALUE bytes; an unknown
                    // length of -1 passes this check.
                    if (contentLength > Integer.MAX_VALUE) {
                        throw new IOException("Cannot buffer entire body for content length: " + contentLength);
                    }
                    BufferedSource source = body.source();
                    byte[] bytes;
                    try {
                        bytes = source.readByteArray();
                    } catch (Throwable e) {
                        // Closes the source without losing the original exception, which then
                        // propagates.
                        try {
                            throw e;
                        } finally {
                            CloseableKt.closeFinally(source, e);
                        }
                    }
                    source.close();
                    int length = bytes.length;
                    // For example, a declared length of 100 with 80 bytes read throws, while -1
                    // skips the check.
                    if (contentLength != -1L && contentLength != length) {
                        throw new IOException("Content-Length (" + contentLength + ") and stream length (" + length + ") disagree");
                    }
                    return bytes;
                }
            }
            // A null response or a null body both yield null.
            return null;
        } catch (Throwable thrown) {
            // Failures, IOException included, propagate unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Type erasure makes the cast unchecked, so the original Throwable is thrown and no value
        // is ever returned.
        throw (T) thrown;
    }
}
