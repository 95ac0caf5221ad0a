package sources;

/**
 * What a player session exposes as a recording source; PlayerComponent extends it.
 */
public interface RecordingSource {
}
