package app.player3

/** Whether a player control can be used: [EnabledState], or [DisabledState] (shown or hidden). */
abstract class ControlState
