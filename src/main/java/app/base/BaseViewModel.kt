package app.base

import app.coroutine.CoroutineScopeHolder

/**
 * Base of the screen presenters that the activities build directly with their view
 * (CydaZaViewModel): a coroutine scope that the hosts launch in and cancel when they stop.
 */
abstract class BaseViewModel : CoroutineScopeHolder()
