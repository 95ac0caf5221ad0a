package metadata.version;

/**
 * The navigator that PlayerComponent.getNavigator returns.
 */
public interface NavigationTarget {
}
