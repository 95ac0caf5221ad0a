package app.player7

/**
 * PlayerModule.providesPlayerQualityConstraintHandler builds a PlayerQualityController; the player
 * screen asks for it under this name.
 */
typealias PlayerQualityConstraintHandler = PlayerQualityController
