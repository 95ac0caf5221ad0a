package app.event

import kotlinx.coroutines.CoroutineScope

/** A job that a programme view model runs on the programme it shows (the value its state holds). */
typealias ProgramJob = suspend CoroutineScope.(Any?) -> Unit
