/*
 * Coroutine body that takes an image result from one Compose state, renders it to a Bitmap and
 * publishes that bitmap to a second state. It then starts an AsyncTask on the shared thread pool,
 * with a callback that wraps the third state. create copies the three states into a fresh instance
 * for each run, and invoke runs that instance straight through without suspending. A result that
 * is not an N4.g_2 does nothing and returns Unit.
 */
package app.ui.compose2;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import androidx.compose.runtime.MutableState;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;

import app.callbacks2.CallbackAdapter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;

import kotlin.Unit;

public final class BitmapLoadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableState source;
    public final MutableState target;
    public final MutableState callback;

    public BitmapLoadCoroutine(MutableState mutableState, MutableState mutableState2, MutableState mutableState3, Continuation continuation) {
        super(2, continuation);
        this.source = mutableState;
        this.target = mutableState2;
        this.callback = mutableState3;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new BitmapLoadCoroutine(this.source, this.target, this.callback, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((BitmapLoadCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        t9.a_2 disconnect = t9.a_2.COROUTINE_SUSPENDED;
        // A failure passed in as the resume value is rethrown before any work starts.
        ResultKt.throwOnFailure(obj);
        N4.h_2 imageResult = (N4.h_2) this.source.getValue();
        N4.g_2 imageSuccess = imageResult instanceof N4.g_2 ? (N4.g_2) imageResult : null;
        if (imageSuccess != null) {
            M4.j_2 imageSource = imageSuccess.b.a;
            int width = imageSource.getWidth();
            int height = imageSource.getHeight();
            boolean z = imageSource instanceof M4.a_2;
            // Only an M4.a_2 source provides a config. Other sources, or a null config, fall back
            // to ARGB_8888.
            Bitmap.Config config = z ? ((M4.a_2) imageSource).a.getConfig() : null;
            if (config == null) {
                config = Bitmap.Config.ARGB_8888;
            }
            Bitmap bitmap;
            // Reuse the source bitmap only when it already has the wanted size and config.
            if (!z || (bitmap = ((M4.a_2) imageSource).a).getWidth() != width || bitmap.getHeight() != height
                    || bitmap.getConfig() != config) {
                // Otherwise the source is drawn into a new bitmap of its reported size, for
                // example 320 by 180 in ARGB_8888 when no config was found.
                bitmap = Bitmap.createBitmap(width, height, config);
                imageSource.c(new Canvas(bitmap));
            }
            // The state is set before the task starts, so it holds the bitmap whatever the task
            // later does.
            this.target.setValue(bitmap);
            P3.e_2 bitmapHolder = new P3.e_2(bitmap);
            // The task gets a one-element array holding the bitmap read back from the holder's d
            // field.
            new P3.d_2(bitmapHolder, new CallbackAdapter(this.callback, 17)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Bitmap[]{(Bitmap) bitmapHolder.d});
        }
        return Unit.INSTANCE;
    }
}
