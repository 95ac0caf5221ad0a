package sources;

/**
 * What a session handle exposes as a channel source; SessionHandle extends it.
 */
public interface ChannelSource {
}
