package app.program

/** An entry of a multi-programme page (a programme, replay or VOD of its list), as its view model receives it. */
typealias MultiProgramContent = ProgramItem
