/*
 * A coroutine body that fetches one thumbnail image as a Bitmap through Glide. The URL is built by
 * filling the format pattern with index plus one. create copies context, format and index into a
 * new instance and stores the scope, and invoke runs that instance with Unit. invokeSuspend hands
 * back its outcome directly instead of suspending.
 */
package app.thumbnails;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import kotlin.ResultKt;

import java.util.Arrays;
import java.util.Locale;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ThumbnailBitmapLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    public final String format;
    public final int index;
    /**
     * Set by create to the value passed as scope; invokeSuspend casts it to CoroutineScope.
     */
    public Object scope;

    public ThumbnailBitmapLoader(Context context, String format, int index, Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.format = format;
        this.index = index;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        ThumbnailBitmapLoader thumbnailBitmapLoader = new ThumbnailBitmapLoader(this.context, this.format, this.index, continuation);
        thumbnailBitmapLoader.scope = value;
        return thumbnailBitmapLoader;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ThumbnailBitmapLoader) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object outcome;
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        Context context = this.context;
        String format = this.format;
        // Loads the thumbnail bitmap synchronously; any failure is returned as a failure value
        try {
            RequestManager requestManager = Glide.with(context);
            RequestBuilder<Bitmap> bitmapRequest = requestManager.asBitmap();
            // The pattern receives a one-based number: index 0 yields 1, and index 4 yields 5.
            int number = this.index + 1;
            // A fixed locale makes the formatted URL independent of the device's locale setting.
            Locale locale = Locale.FRANCE;
            // The argument array holds just the boxed number. A pattern whose specifier cannot
            // take an Integer, such as %f, throws here, and the catch turns that exception into a
            // failure value.
            RequestBuilder<Bitmap> urlRequest = bitmapRequest.load(String.format(locale, format, Arrays.copyOf(new Object[]{new Integer(number)}, 1)));
            // submit() delivers completion on the loading thread. get() then blocks, so this body
            // belongs off the main thread.
            outcome = urlRequest.submit().get();
        } catch (Throwable th) {
            outcome = ResultKt.createFailure(th);
        }
        // The bitmap, or the failure, which is no Bitmap for the caller.
        return outcome;
    }
}
