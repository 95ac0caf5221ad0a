/*
 * Source of remote sampling settings: a duration, an enable flag and a sample rate, plus a
 * suspending fetch.
 */
package app.sampling;

import kotlin.time.Duration;

import kotlin.coroutines.Continuation;

public interface RemoteConfigSource {

    Duration getSettings();

    Object fetch(Continuation continuation);

    Boolean getEnabled();

    Double getSampleRate();
}
