package singleton;

/**
 * The kind of event or state that DefaultInstance stands for; DefaultInstance is its only implementation.
 */
public interface Kind {
}
