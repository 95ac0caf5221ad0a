package app.player3

/**
 * What a [UiMarker] does once reached: nothing ([NoneState]), play the next content
 * ([NextContentState]) or seek past it ([Skip]).
 */
abstract class DpConverter
