package app.state

import app.dispatch3.ActionAllowed
import app.dispatch3.ActionsAvailability
import app.dispatch3.DisabledReason
import app.dispatch3.DisabledState
import app.dispatch3.ReplayState
import app.util.UiHelpers
import net.soldenia.core.model.ChannelData

/** An action's state from whether it is allowed: only true allows it, else it is off for [reason]. */
fun Boolean?.toState(reason: DisabledReason): UiHelpers =
    if (this == true) ActionAllowed else DisabledState(reason)

/** The actions that the channel's own config allows (recording and timeshift), replay left to its default. */
fun ChannelData.toChannelRights(): ActionsAvailability =
    ActionsAvailability(
        ReplayState.DEFAULT,
        npvrAllowed.toState(DisabledReason.CONFIG),
        timeshiftingAllowedConfig.toState(DisabledReason.CONFIG),
    )
