package app.startup;

/**
 * Base of the events that the splash posts for its next screen. It has no members of its own.
 */
public abstract class StartupDestination {
}
