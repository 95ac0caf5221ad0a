package events

import app.events.ProgramEvent
import kotlinx.coroutines.flow.Flow

/** The events a programme screen's view model hands its activity (its `requestFlow`), which the activity collects. */
typealias ScreenEvent = Flow<ProgramEvent>
