package app.state

import app.events.ProgramEvent
import kotlinx.coroutines.flow.Flow

/** What the programme screen's content hands its event section: the view model's event flow. */
typealias SectionState = Flow<ProgramEvent>
