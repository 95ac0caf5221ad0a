/*
 * Holds a lock object, a volatile Handler field and a pool of four worker threads, and offers
 * createHandler to build a Handler for a Looper. From API 28 it delegates to HandlerCreator. Older
 * releases reach Handler's three-argument constructor by reflection, with the async flag set to
 * true, and fall back to a plain Handler when reflection fails.
 */
package app.typeface;

import handlers.HandlerCreator;

import threads.NamedThreadFactory;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import parser.ActionsParser;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class HandlerFactory extends ActionsParser {
    public final Object lock;
    /**
     * Volatile, so a write from one thread is visible to readers on others.
     */
    public volatile Handler handler;
    public final ExecutorService executor;

    public HandlerFactory() {
        super(0);
        lock = new Object();
        // Each factory creates its own fixed pool of four threads, built through
        // NamedThreadFactory.
        executor = Executors.newFixedThreadPool(4, new NamedThreadFactory());

    }

    public static Handler createHandler(Looper looper) {
        // SDK 28 is Android P; below it, the reflective path runs.
        if (Build.VERSION.SDK_INT >= 28) {
            return HandlerCreator.create(looper);
        }

        // Older releases: use the hidden (Looper, Callback, boolean) constructor, else a plain Handler
        try {
            Class[] parameterTypes = {Looper.class, Handler.Callback.class, Boolean.TYPE};
            Object[] arguments = {looper, null, Boolean.TRUE};

            Object[] argumentsCopy = new Object[3];
            System.arraycopy(arguments, 0, argumentsCopy, 0, 3);

            Class handlerClass = Handler.class;
            Constructor<Handler> constructor = handlerClass.getDeclaredConstructor(parameterTypes);
            // The boolean argument is Handler's async flag, and the Callback is null.
            Handler handler = constructor.newInstance(argumentsCopy);
            return handler;

        } catch (IllegalAccessException e) {
            // Each of the four caught reflective failures falls back to an ordinary Handler on the
            // same looper; other runtime exceptions still propagate.
            return new Handler(looper);

        } catch (InstantiationException e) {
            return new Handler(looper);

        } catch (NoSuchMethodException e) {
            return new Handler(looper);

        } catch (InvocationTargetException e) {
            return new Handler(looper);
        }

    }
}
