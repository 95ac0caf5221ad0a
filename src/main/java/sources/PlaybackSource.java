package sources;

/**
 * What a player session exposes as a playback source; PlayerComponent extends it.
 */
public interface PlaybackSource {
}
