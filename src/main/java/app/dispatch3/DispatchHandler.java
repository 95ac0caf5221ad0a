/*
 * Serves as a single object for many single-method callbacks: analytics and media-source
 * listeners, an event-store batch loader, extractor and component factories, third-party SDK
 * hooks, track-selection list builders and future resolvers. Each instance captures two objects in
 * first and second. Whichever interface method the caller invokes casts them to the types that
 * callback needs, so the constructor arguments must match the callback that will actually run.
 * Methods that serve several callbacks branch on kind. Every field is final and set once, and
 * calls share nothing beyond the captured objects.
 */
package app.dispatch3;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Point;
import android.os.Trace;

import com.google.firebase.FirebaseCommonRegistrar;

import io.didomi.sdk.Didomi;
import io.didomi.sdk.functionalinterfaces.DidomiCallable;
import io.didomi.sdk.lifecycle.DidomiLifecycleHandler$createLifecycleObserver$lifecycleObserver$1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

import app.analytics.AnalyticsCollector;
import app.analytics.AnalyticsListener;
import app.analytics.EventTime;
import app.analytics.Events;
import kotlin.Unit;
import app.collect.EventDispatcher;
import app.collect.ListBuilder;
import app.collect.MediaUtils;
import app.collect.ReadOnlyList;
import app.collections.KeyedMap;
import app.common.Consumer;
import app.common.IterationFinishedEvent;
import app.common.ListenerEvent;
import app.common.MathUtils;
import app.components.Component;
import app.components.ComponentFactory;
import app.concurrent.CancelFlagRunnable;
import app.concurrent.DirectExecutor;
import app.container.RequestContext;
import app.cues.CueGroup;
import app.events.Event;
import app.events.EventListener;
import app.eventstore.DatabaseFunction;
import app.eventstore.EventStore;
import app.eventstore.MetadataEntry;
import app.eventstore.PersistedEvent;
import app.eventstore.StoreConfig;
import app.exo.MessageTarget;
import app.exo.Player;
import app.exo.ResolverTask;
import app.extractor.Extractor;
import app.extractor.ExtractorsFactory;
import app.functions.Function0;
import app.future.Completer;
import app.future.CompleterFuture;
import app.future.Resolver;
import app.libversion.VersionSource;
import app.logging.DropReason;
import app.player9.Media3Player;
import app.model.Commands;
import app.model.FlagSet;
import app.model.Format;
import app.model.Metadata;
import app.model.PlaybackParameters;
import app.model.TrackGroup;
import app.model.TrackSelectionParameters;
import app.model.Tracks;
import app.model.VideoSize;
import app.playback.PlaybackRequest;
import app.playback.PlaybackRequestEvent;
import app.player.PlayerIntents;
import app.priority.Priority;
import app.runnables.CallbackRunnable;
import app.scheduling.Uploader;
import app.source.FormatExtractorFactory;
import app.source.MediaLoadData;
import app.source.MediaPeriodId;
import app.source.MediaSourceEventListener;
import app.source.UnknownFormatExtractor;
import app.scte35.ads.Scte35MetadataListener;
import app.sync.CriticalSection;
import app.tasks.Continuation;
import app.tasks.OnCompleteListener;
import app.tasks.Task;
import app.text.SubtitleExtractor;
import app.transport.EventInternal;
import app.transport.TransportContext;
import app.tv.ui.EventBuilder;
import app.version.LibraryVersion;
import app.work.ForegroundTask;

/**
 * Shared callback implementation; {@code kind} selects which callback an instance serves.
 */
public final class DispatchHandler implements IterationFinishedEvent, ListenerEvent, EventListener, ExtractorsFactory, Consumer,
        androidx.media3.exoplayer.trackselection.m_2, OnCompleteListener, Continuation, MessageTarget, DidomiCallable,
        CriticalSection, DatabaseFunction, ComponentFactory, Resolver {
    /**
     * Read only by the methods that switch on it: call, execute, attachCompleter, h,
     * handleMessage, create and invoke. A value a switch does not list takes that switch's default
     * branch.
     */
    public final /* synthetic */ int kind;
    /**
     * Cast per callback, for example to AnalyticsCollector, EventStore, Executor or EventTime. A
     * type mismatch shows up only when that callback runs, as a ClassCastException.
     */
    public final /* synthetic */ Object first;
    /**
     * Cast the same way as first. In invoke it is the payload handed to the listener.
     */
    public final /* synthetic */ Object second;

    public /* synthetic */ DispatchHandler(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Combines the flags of the finished iteration with the collector's eventTimes into one Events
     * object. It then delivers that object, together with the captured player, to the listener
     * passed in.
     */
    @Override
    public void onIterationFinished(Object obj, FlagSet flagSet) {
        AnalyticsListener analyticsListener = (AnalyticsListener) obj;
        Events events = new Events(flagSet, ((AnalyticsCollector) this.first).eventTimes);
        analyticsListener.onEvents((Player) this.second, events);
    }

    /**
     * Reports the captured load data to the listener passed in, tagged with the dispatcher's
     * window index and media period id.
     */
    @Override
    public void accept(Object obj) {
        MediaSourceEventListener listener = (MediaSourceEventListener) obj;
        EventDispatcher dispatcher = (EventDispatcher) this.first;
        listener.onMediaLoadData(dispatcher.windowIndex, (MediaPeriodId) dispatcher.mediaPeriodId, (MediaLoadData) this.second);
    }

    /**
     * Loads at most config.loadBatchSize pending events for the captured transport context,
     * topping up from the other priorities. It then attaches each event's stored metadata rows and
     * returns the list.
     */
    @Override
    public Object apply(Object obj) {
        SQLiteDatabase database = (SQLiteDatabase) obj;
        EventStore eventStore = (EventStore) this.first;
        StoreConfig config = eventStore.config;
        int limit = config.loadBatchSize;
        TransportContext transportContext = (TransportContext) this.second;
        // Events of the context's own priority come first and may already fill the whole batch.
        ArrayList events = eventStore.loadEvents(database, transportContext, limit);
        // Tops up from the remaining priorities in values() order, asking each only for the slots
        // still free. Example: with a batch size of 200 and 150 loaded, the next priority is asked
        // for 50, and once 200 are held the loop breaks.
        for (Priority priority : Priority.values()) {
            if (priority != transportContext.priority) {
                int size = events.size();
                int remaining = config.loadBatchSize - size;
                if (remaining <= 0) {
                    break;
                }
                events.addAll(eventStore.loadEvents(database, transportContext.withPriority(priority), remaining));
            }
        }
        // Maps each event id to its metadata entries. The ids are boxed to Long both when stored
        // and when looked up, so the keys match.
        HashMap metadataById = new HashMap();
        // Builds a clause such as event_id IN (3,7,9), with a comma only between ids. With no
        // events the clause reads event_id IN ().
        StringBuilder selection = new StringBuilder("event_id IN (");
        for (int index = 0; index < events.size(); index++) {
            selection.append(((PersistedEvent) events.get(index)).id);
            if (index < events.size() - 1) {
                selection.append(',');
            }
        }
        selection.append(')');
        // Only three columns are fetched, so indexes 0, 1 and 2 read below are event_id, name and
        // value.
        Cursor cursor = database.query("event_metadata", new String[]{"event_id", "name", "value"}, selection.toString(), null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                long eventId = cursor.getLong(0);
                Set set = (Set) metadataById.get(eventId);
                if (set == null) {
                    set = new HashSet();
                    metadataById.put(eventId, set);
                }
                set.add(new MetadataEntry(cursor.getString(1), cursor.getString(2)));
            }
        } finally {
            // Closing in finally releases the cursor even if reading a row throws.
            cursor.close();
        }
        // Rewrites entries in place through the iterator, so the order is kept and events without
        // metadata pass through unchanged.
        ListIterator listIterator = events.listIterator();
        while (listIterator.hasNext()) {
            PersistedEvent persistedEvent = (PersistedEvent) listIterator.next();
            if (!metadataById.containsKey(persistedEvent.id)) {
                continue;
            }
            // An event that has metadata is rebuilt through its builder with every stored
            // name/value pair added. It is then rewrapped with its original id and transport
            // context.
            EventBuilder builder = persistedEvent.event.toBuilder();
            long eventId = persistedEvent.id;
            for (MetadataEntry entry : (Set<MetadataEntry>) metadataById.get(eventId)) {
                builder.addMetadata(entry.key, entry.value);
            }
            EventInternal eventInternal = builder.build();
            listIterator.set(new PersistedEvent(eventId, persistedEvent.transportContext, eventInternal));
        }
        // The returned list is the ArrayList loaded above, now possibly holding rebuilt entries.
        return events;
    }

    /**
     * Returns a one-element array. It holds a SubtitleExtractor over the subtitle factory's output
     * when that factory supports the format, and an UnknownFormatExtractor for the format
     * otherwise.
     */
    @Override
    public Extractor[] createExtractors() {
        FormatExtractorFactory factory = (FormatExtractorFactory) this.first;
        PlayerIntents subtitleFactory = factory.subtitleFactory;
        Format format = (Format) this.second;
        return new Extractor[]{subtitleFactory.supportsFormat(format) ? new SubtitleExtractor(factory.subtitleFactory.create(format), format) : new UnknownFormatExtractor(format)};
    }

    /**
     * Fans the event out to two listeners, first and then second. If the first throws, the second
     * is not called.
     */
    @Override
    public void onEvent(Event event) {
        ((EventListener) this.first).onEvent(event);
        ((EventListener) this.second).onEvent(event);
    }

    /**
     * Kind 19 hands the captured string to Didomi.a. Every other kind passes both captured objects
     * to the lifecycle observer's static b.
     */
    @Override
    public void call() {
        switch (this.kind) {
            case 19:
                Didomi.a((Didomi) this.first, (String) this.second);
                return;
            default:
                DidomiLifecycleHandler$createLifecycleObserver$lifecycleObserver$1.b((Didomi) this.first, (androidx.fragment.app.O_2) this.second);
                return;
        }
    }

    /**
     * Both branches return null.
     */
    @Override
    public Object execute() {
        switch (this.kind) {
            case 21: {
                EventStore eventStore = (EventStore) ((Uploader) this.first).eventStore;
                eventStore.getClass();
                Iterable iterable = (Iterable) this.second;
                // An empty id collection skips the statement entirely, so no DELETE is compiled
                // when there is nothing to remove.
                if (iterable.iterator().hasNext()) {
                    String str = "DELETE FROM events WHERE _id in " + EventStore.toIdList(iterable);
                    eventStore.getDb().compileStatement(str).execute();
                }
                return null;
            }
            default: {
                Uploader uploader = (Uploader) this.first;
                uploader.getClass();
                // Each map entry is a log source with an Integer count. The count is widened to
                // long and recorded as a drop with reason INVALID_PAYLOD in the uploader's metrics
                // store.
                for (Map.Entry entry : (Set<Map.Entry>) ((HashMap) this.second).entrySet()) {
                    long count = ((Integer) entry.getValue()).intValue();
                    DropReason reason = DropReason.INVALID_PAYLOD;
                    String logSource = (String) entry.getKey();
                    ((EventStore) uploader.metricsStore).recordDrop(count, reason, logSource);
                }
                return null;
            }
        }
    }

    /**
     * Both branches follow one pattern. A fresh flag goes to a listener on the completer's future
     * and to a task run on the captured executor. The return value is fixed: the string
     * setForegroundAsync for kind 25, Unit for any other kind.
     */
    @Override
    public Object attachCompleter(Completer completer) {
        switch (this.kind) {
            case 25: {
                AtomicBoolean flag = new AtomicBoolean(false);
                CancelFlagRunnable listener = new CancelFlagRunnable(flag, 0);
                DirectExecutor directExecutor = DirectExecutor.INSTANCE;
                CompleterFuture future = completer.future;
                // When the completer has no future, no listener is registered, yet the task is
                // still submitted.
                if (future != null) {
                    future.addListener(listener, directExecutor);
                }
                // The listener and the task hold the same AtomicBoolean instance.
                ResolverTask task = new ResolverTask(flag, completer, (ForegroundTask) this.second, 17);
                ((Executor) this.first).execute(task);
                return "setForegroundAsync";
            }
            default: {
                AtomicBoolean flag = new AtomicBoolean(false);
                CancelFlagRunnable listener = new CancelFlagRunnable(flag, 1);
                DirectExecutor directExecutor = DirectExecutor.INSTANCE;
                CompleterFuture future = completer.future;
                if (future != null) {
                    future.addListener(listener, directExecutor);
                }
                ResolverTask task = new ResolverTask(flag, completer, (Function0) this.second, 18);
                ((ExecutorService) this.first).execute(task);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Kind 14 first derives a pixel ceiling from the viewport size, then emits one entry per track
     * flagged by whether its pixel count fits under that ceiling. Other kinds emit one entry per
     * track built with the captured language.
     */
    @Override
    public ReadOnlyList h(int groupIndex, TrackGroup trackGroup, int[] supports) {
        switch (this.kind) {
            case 14: {
                // A per-group value taken from the captured int array by groupIndex and shared by
                // every entry of this group.
                int adaptiveSupport = ((int[]) this.second)[groupIndex];
                androidx.media3.exoplayer.trackselection.j_2 parameters = (androidx.media3.exoplayer.trackselection.j_2) this.first;
                int viewportWidth = parameters.i;
                int viewportHeight;
                int maxPixels;
                // The height is read only when the width is bounded. If either side is
                // Integer.MAX_VALUE there is no ceiling, and every track counts as within the
                // viewport.
                if (viewportWidth != Integer.MAX_VALUE && (viewportHeight = parameters.j) != Integer.MAX_VALUE) {
                    maxPixels = Integer.MAX_VALUE;
                    for (int index = 0; index < trackGroup.length; index++) {
                        Format format = trackGroup.formats[index];
                        int width = format.width;
                        // Formats with a zero, negative or unknown side take no part in setting
                        // the ceiling.
                        if (width > 0) {
                            int height = format.height;
                            if (height > 0) {
                                int targetHeight;
                                int targetWidth;
                                // Swap the viewport sides when orientation may change and the format is rotated against it.
                                if (parameters.k && (width > height) != (viewportWidth > viewportHeight)) {
                                    targetHeight = viewportWidth;
                                    targetWidth = viewportHeight;
                                } else {
                                    targetWidth = viewportWidth;
                                    targetHeight = viewportHeight;
                                }
                                // Cross-multiplying compares the format's aspect ratio with the
                                // target box without division, and the fitted side is rounded up.
                                // Example: a 1920x1080 box and a 1280x720 format give 1382400 on
                                // both sides, so the point is (1920, ceil(1382400/1280)) = (1920,
                                // 1080).
                                int scaledWidth = width * targetHeight;
                                int scaledHeight = height * targetWidth;
                                Point point;
                                if (scaledWidth >= scaledHeight) {
                                    int fittedHeight = MathUtils.ceilDivide(scaledHeight, width);
                                    point = new Point(targetWidth, fittedHeight);
                                } else {
                                    int fittedWidth = MathUtils.ceilDivide(scaledWidth, height);
                                    point = new Point(fittedWidth, targetHeight);
                                }
                                int formatWidth = format.width;
                                int pixels = formatWidth * height;
                                // A format qualifies when each side is at least 98% of the fitted
                                // point, truncated (1881x1058 for the point above), and the
                                // smallest qualifying pixel count becomes the ceiling. For that
                                // point, 1280x720 fails and 1920x1080 qualifies with 2073600. A
                                // 3840x2160 format also qualifies but has more pixels, so it does
                                // not replace the ceiling.
                                if (formatWidth >= (int) (point.x * 0.98F) && height >= (int) (point.y * 0.98F) && pixels < maxPixels) {
                                    maxPixels = pixels;
                                }
                            }
                        }
                    }
                } else {
                    maxPixels = Integer.MAX_VALUE;
                }
                // One o entry per track in group order, carrying the track's own support value,
                // the group value read above and the viewport flag.
                ListBuilder builder = MediaUtils.builder();
                for (int index = 0; index < trackGroup.length; index++) {
                    Format format = trackGroup.formats[index];
                    int width = format.width;
                    int height;
                    int pixelCount;
                    if (width != -1 && (height = format.height) != -1) {
                        pixelCount = width * height;
                    } else {
                        pixelCount = -1;
                    }
                    // With no ceiling every track is within, which also covers the case where no
                    // format qualified above. Otherwise a track needs both sides other than -1 and
                    // a pixel count at or below the ceiling.
                    boolean withinViewport = maxPixels == Integer.MAX_VALUE || pixelCount != -1 && pixelCount <= maxPixels;
                    int support = supports[index];
                    builder.add(new androidx.media3.exoplayer.trackselection.o(groupIndex, trackGroup, index, parameters, support, adaptiveSupport, withinViewport));
                }
                return builder.build();
            }
            // Every track gets an l_2 entry built from the captured parameters and language
            // string, in group order.
            default: {
                ListBuilder builder = MediaUtils.builder();
                for (int index = 0; index < trackGroup.length; index++) {
                    int support = supports[index];
                    androidx.media3.exoplayer.trackselection.j_2 parameters = (androidx.media3.exoplayer.trackselection.j_2) this.first;
                    String language = (String) this.second;
                    builder.add(new androidx.media3.exoplayer.trackselection.l_2(groupIndex, trackGroup, index, parameters, support, language));
                }
                return builder.build();
            }
        }
    }

    /**
     * Kind 18 and the default react only to message type 10001. They post a CallbackRunnable
     * around the captured function to the listener's handler, ignore the payload and differ only
     * in the first CallbackRunnable argument.
     */
    @Override
    public void handleMessage(int messageType, Object payload) {
        switch (this.kind) {
            case 18:
                if (messageType == 10001) {
                    ((Scte35MetadataListener) this.first).handler.post(new CallbackRunnable(1, (Function0) this.second));
                }
                return;
            // Ignores both arguments and dispatches a PlaybackRequestEvent for the captured
            // request to the player.
            case 28: {
                PlaybackRequestEvent requestEvent = new PlaybackRequestEvent((PlaybackRequest) this.second);
                ((Media3Player) this.first).dispatch(requestEvent);
                return;
            }
            default:
                if (messageType == 10001) {
                    ((Scte35MetadataListener) this.first).handler.post(new CallbackRunnable(4, (Function0) this.second));
                }
                return;
        }
    }

    @Override
    public Object create(RequestContext requestContext) {
        switch (this.kind) {
            case 24: {
                // The Context is looked up from the request context by its class.
                Context context = (Context) requestContext.get(Context.class);
                String version;
                // The source type selects the value stored beside the name in first. Type 5 gives
                // the target SDK, 6 the minimum SDK and 7 a form factor, and any other type gives
                // a value derived from the installer package. A missing value becomes the empty
                // string.
                switch (((VersionSource) this.second).type) {
                    case 5: {
                        ApplicationInfo applicationInfo = context.getApplicationInfo();
                        version = applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
                        break;
                    }
                    case 6: {
                        ApplicationInfo applicationInfo = context.getApplicationInfo();
                        version = applicationInfo != null ? String.valueOf(applicationInfo.minSdkVersion) : "";
                        break;
                    }
                    case 7:
                        // Form factors are tested in the order tv, watch, auto, embedded, and the
                        // first match wins. A device with none of these features gets the empty
                        // string.
                        version = context.getPackageManager().hasSystemFeature("android.hardware.type.television") ? "tv" : context.getPackageManager().hasSystemFeature("android.hardware.type.watch") ? "watch" : context.getPackageManager().hasSystemFeature("android.hardware.type.automotive") ? "auto" : context.getPackageManager().hasSystemFeature("android.hardware.type.embedded") ? "embedded" : "";
                        break;
                    default: {
                        // getInstallerPackageName gives null when no installer is recorded, which
                        // yields the empty string. Otherwise the name goes through
                        // FirebaseCommonRegistrar.a.
                        String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
                        version = installerPackageName != null ? FirebaseCommonRegistrar.a(installerPackageName) : "";
                        break;
                    }
                }
                return new LibraryVersion((String) this.first, version);
            }
            default: {
                String sectionName = (String) this.first;
                Component component = (Component) this.second;
                // Wraps creation in a trace section named by first. endSection in finally keeps
                // begin and end paired even when the factory throws.
                try {
                    Trace.beginSection(sectionName);
                    return component.factory.create(requestContext);
                } finally {
                    Trace.endSection();
                }
            }
        }
    }

    /**
     * The kind chooses which listener callback receives the captured event time and payload. Any
     * kind not listed, such as 3, falls to onTrackSelectionParametersChanged.
     */
    @Override
    public void invoke(Object obj) {
        switch (this.kind) {
            case 1:
                ((AnalyticsListener) obj).onPlaybackParametersChanged((EventTime) this.first, (PlaybackParameters) this.second);
                return;
            case 2:
                ((AnalyticsListener) obj).onAvailableCommandsChanged((EventTime) this.first, (Commands) this.second);
                return;
            case 4:
                ((AnalyticsListener) obj).onMetadata((EventTime) this.first, (Metadata) this.second);
                return;
            case 5:
                ((AnalyticsListener) obj).onTracksChanged((EventTime) this.first, (Tracks) this.second);
                return;
            case 6:
                ((AnalyticsListener) obj).onCues((EventTime) this.first, (List) this.second);
                return;
            case 7:
                ((AnalyticsListener) obj).onCues((EventTime) this.first, (CueGroup) this.second);
                return;
            case 8: {
                AnalyticsListener analyticsListener = (AnalyticsListener) obj;
                EventTime eventTime = (EventTime) this.first;
                VideoSize videoSize = (VideoSize) this.second;
                analyticsListener.onVideoSizeChanged(eventTime, videoSize);
                // Kind 8 reports the size through both overloads; the second receives width,
                // height, 0 and the pixel aspect ratio.
                analyticsListener.onVideoSizeChanged(eventTime, videoSize.width, videoSize.height, 0, videoSize.pixelWidthHeightRatio);
                return;
            }
            default:
                ((AnalyticsListener) obj).onTrackSelectionParametersChanged((EventTime) this.first, (TrackSelectionParameters) this.second);
                return;
        }
    }

    /**
     * The completed task is not inspected; only the captured intent is passed on, to a on the
     * first field.
     */
    @Override
    public void onComplete(Task task) {
        ((com.google.firebase.messaging.g_2) this.first).a((Intent) this.second);
    }

    /**
     * Removes the key from the map in field b while holding the lock of the object that owns it.
     * It then returns the task itself, so the next step sees the original result or failure
     * unchanged.
     */
    @Override
    public Object then(Task task) {
        com.google.firebase.messaging.j_2 requestDeduplicator = (com.google.firebase.messaging.j_2) this.first;
        String key = (String) this.second;
        synchronized (requestDeduplicator) {
            ((KeyedMap) requestDeduplicator.b).remove(key);
            return task;
        }
    }
}
