/*
 * Declares a parcelable content source whose suspending load gives a List of ContentItem, given
 * two dispatchers, a CydaZaActivity and a continuation.
 */
package app.replay;

import android.os.Parcelable;

import app.content.ContentItem;

import java.util.List;

import app.parental2.CydaZaActivity;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineDispatcher;

public abstract class ContentLoader implements Parcelable {
    public abstract Object load(CoroutineDispatcher defaultDispatcher, CoroutineDispatcher ioDispatcher, CydaZaActivity activity, Continuation<? super List<? extends ContentItem>> continuation);
}
