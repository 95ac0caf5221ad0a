package components

/** A component of the app's graph that SwitchingProvider builds bindings for. */
interface ComponentBase
