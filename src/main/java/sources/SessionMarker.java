package sources;

/**
 * Marks the session scope type that PlayerComponent.getRouter returns.
 */
public interface SessionMarker {
}
