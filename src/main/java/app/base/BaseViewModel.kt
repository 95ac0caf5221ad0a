package app.base

/**
 * Base of the screen presenters that the activities build directly with their view
 * (CydaZaViewModel); the subclasses use no member of it.
 */
abstract class BaseViewModel
