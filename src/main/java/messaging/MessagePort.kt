package messaging

/**
 * A callback handed to a component with its kind: [receiver] is the function or the object whose
 * member the kind names (the player controller's is kind 17 over a predicate).
 */
class MessagePort(val receiver: Any, val kind: Int)
